/*
 * Confirm-button handler for the clear-history dialog. It calls VisitHistoryDao.deleteByUrl with a
 * null URL, rebuilds the fragment's grid, then closes the dialog.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.dao.VisitHistoryDao;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;

final class ClearConfirmListener implements View.OnClickListener {
	final MostBrowseFragment fragment;
	private final ConfirmDialog dialog;

	ClearConfirmListener(MostBrowseFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// The result of getInstance is discarded. It is called with the fragment's context before
		// every static VisitHistoryDao call in these fragments.
		VisitHistoryDao.getInstance(fragment.context);
		VisitHistoryDao.deleteByUrl(null);
		fragment.reloadHistory();
		this.dialog.dismiss();
	}
}
