package com.sydarix.businesslogicproject.app.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sydarix.businesslogicproject.logic.ConfirmDialog;

final class ShowClearDialogListener implements View.OnClickListener {

	final MostBrowseFragment fragment;

	ShowClearDialogListener(MostBrowseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Does nothing when fragment.getActivity() returns null. History is only cleared from the
	 * dialog's confirm button.
	 */
	public final void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.show("清空历史记录？","提示", "取消", "清空", true);
			dialog.setOnConfirmClickListener(new ClearConfirmListener(fragment,dialog));
		}
	}
}
