package com.sydarix.businesslogicproject.logic;

import android.view.View;

/**
 * A ConfirmDialog button: runs the given listener, if any, then closes the dialog.
 */
final class DialogDismissListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	private final View.OnClickListener listener;

	DialogDismissListener(ConfirmDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(view);
		}
		dialog.dismiss();
	}
}
