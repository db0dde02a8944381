/*
 * One object serves both the long press and the dialog it opens. onLongClick shows TITLES with
 * this listener as the item handler, and onClick passes the chosen index to the fragment with the
 * url, size, id and row captured at construction.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Offers a download's options on a long press: go on, delete, rename, cancel.
 */
final class DownloadLongClickListener implements View.OnLongClickListener, DialogInterface.OnClickListener {
	/**
	 * onClick branches on the index into this array, so the order matters. Index 3 has no branch
	 * and only closes the dialog.
	 */
	private static final String[] TITLES = { "继续下载", "删除", "重命名", "取消" };
	final NaviDownloadFragment fragment;
	private final long total;
	private final ViewGroup row;
	private final String url;
	private final int id;

	DownloadLongClickListener(NaviDownloadFragment fragment, String path, long total, ViewGroup row, String url, int id) {
		this.fragment = fragment;
		this.total = total;
		this.row = row;
		this.url = url;
		this.id = id;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(fragment.getActivity()).setItems(TITLES, this).show();
		// Returning true consumes the long press, so a normal click does not also fire.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			fragment.resumeDownload(url, total, id, row);
		} else if (which == 1) {
			fragment.showDeleteDialog(url, id, row, TITLES, which);
		} else if (which == 2) {
			fragment.showRenameDialog(url, total, id, row, TITLES, which);
		}
		// Dismissed after every choice, including delete and rename, which go on in their own
		// dialogs.
		dialog.dismiss();
	}
}
