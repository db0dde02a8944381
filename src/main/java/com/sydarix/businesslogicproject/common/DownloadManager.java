package com.sydarix.businesslogicproject.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The browser's downloads: one task per row of table download_mission, saved in the public
 * download folder under the row's name, shown in its downloader_item row. A stopped task goes on
 * from the bytes already saved.
 */
public final class DownloadManager {
	private static DownloadManager instance;
	private final Context context;
	private final SparseArray<DownloadTask> tasks = new SparseArray<DownloadTask>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/** Stores a new mission and returns its id. */
	public int createMission(String url, String name, long total) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("name", name);
		values.put("total", total);
		values.put("downloaded", 0);
		values.put("ispause", 0);
		values.put("path", fileOf(name).getPath());
		return (int) TrafficDatabase.getInstance(context).insert(TrafficDatabase.downloadMissionTable, null, values);
	}

	/**
	 * Registers the mission id, shown in row (may be null), and starts it when start is set. A
	 * task already registered keeps running and takes the new name and row.
	 */
	public void addDownload(Activity activity, String url, String name, long total, int id, ViewGroup row, boolean start) {
		DownloadTask task = tasks.get(id);
		if (task == null) {
			task = new DownloadTask(this, url, id);
			tasks.put(id, task);
		}
		task.name = name;
		task.file = fileOf(name);
		if (total > 0) {
			task.totalSize = total;
		}
		task.row = row;
		task.show();
		if (start) {
			startTask(task);
		}
	}

	public DownloadTask getTask(int id) {
		return tasks.get(id);
	}

	public void startTask(DownloadTask task) {
		if (!task.downloading) {
			task.downloading = true;
			task.cancelled = false;
			new Thread(task).start();
		}
	}

	/** True when there are tasks and each has its whole file. */
	public boolean isAllCompleted() {
		if (tasks.size() == 0) {
			return false;
		}
		for (int i = 0; i < tasks.size(); i++) {
			if (!tasks.valueAt(i).isComplete()) {
				return false;
			}
		}
		return true;
	}

	private File fileOf(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
	}

	/** Writes the task's progress to its row of download_mission. */
	void save(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("total", task.totalSize);
		values.put("downloaded", task.file.length());
		values.put("ispause", task.isComplete() ? 0 : 1);
		if (task.isComplete()) {
			values.put("finish_time", AppUtils.formatDate("yyyy-MM-dd HH:mm:ss"));
		}
		TrafficDatabase.getInstance(context).update(TrafficDatabase.downloadMissionTable, values, "id=?",
				new String[] { String.valueOf(task.id) });
	}

	public static final class DownloadTask implements Runnable {
		private final DownloadManager manager;
		private final String url;
		final int id;
		public String name;
		public File file;
		public long totalSize;
		public volatile boolean downloading;
		volatile boolean cancelled;
		ViewGroup row;

		DownloadTask(DownloadManager manager, String url, int id) {
			this.manager = manager;
			this.url = url;
			this.id = id;
		}

		public void cancel() {
			cancelled = true;
		}

		boolean isComplete() {
			return totalSize > 0 && file.length() >= totalSize;
		}

		@Override
		public void run() {
			try {
				long done = file.length();
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (done > 0) {
					connection.setRequestProperty("Range", "bytes=" + done + "-");
				}
				if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					// the server sends the whole file
					done = 0;
				}
				if (connection.getContentLength() > 0) {
					totalSize = done + connection.getContentLength();
				}
				file.getParentFile().mkdirs();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file, done > 0);
				byte[] buffer = new byte[8192];
				int n;
				long shown = 0;
				while (!cancelled && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (done - shown > totalSize / 50) {
						shown = done;
						manager.handler.post(new DownloadProgressRunnable(this));
					}
				}
				out.close();
				in.close();
				if (!cancelled && totalSize <= 0) {
					totalSize = done;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			downloading = false;
			manager.save(this);
			manager.handler.post(new DownloadProgressRunnable(this));
		}

		/** Shows the name, the state and the progress in the row. */
		void show() {
			if (row == null) {
				return;
			}
			int percent = totalSize > 0 ? (int) (100 * file.length() / totalSize) : 0;
			String state = isComplete() ? "已完成" : downloading ? percent + "%" : "已暂停";
			((TextView) row.findViewById(R.id.download_name)).setText(name + "  " + state);
			((ProgressBar) row.findViewById(R.id.download_progress)).setProgress(percent);
		}
	}
}
