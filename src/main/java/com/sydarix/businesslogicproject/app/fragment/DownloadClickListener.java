/*
 * Looks up the DownloadManager task for its id at click time and picks an action from the task's
 * state. When the task is gone, the click does nothing.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.sydarix.businesslogicproject.common.DownloadManager;

/**
 * A tap on a download opens the finished file, stops a running download and goes on with a
 * stopped one.
 */
final class DownloadClickListener implements View.OnClickListener {
	final NaviDownloadFragment fragment;
	private final int id;

	DownloadClickListener(NaviDownloadFragment fragment, int id) {
		this.fragment = fragment;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		DownloadManager manager = DownloadManager.getInstance(fragment.activity);
		DownloadManager.DownloadTask task = manager.getTask(id);
		if (task == null) {
			return;
		}
		// A running download is cancelled first, whatever its size.
		if (task.downloading) {
			task.cancel();
		} else if (task.totalSize <= 0 || task.file.length() < task.totalSize) {
			manager.startTask(task);
		} else {
			// The MIME type comes from the file name's extension; an unknown extension gives a
			// null type.
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(task.file).toString());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(task.file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
			try {
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(fragment.activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
