package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.dao.VisitHistoryDao;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;

final class ClearConfirmListener implements View.OnClickListener {
	final MostBrowseFragment f;
	private final ConfirmDialog dialog;

	ClearConfirmListener(MostBrowseFragment browseHistoryGridFragment, ConfirmDialog dialog) {
		f = browseHistoryGridFragment;
		this.dialog = dialog;
	}

	/**
	 * deleteByUrl is called with null for the clear-all confirmation. The grid reloads before the
	 * dialog is dismissed.
	 */
	public final void onClick(View v) {
		VisitHistoryDao.getInstance(f.context);
		VisitHistoryDao.deleteByUrl(null);
		f.reloadHistory();
		this.dialog.dismiss();
	}
}
