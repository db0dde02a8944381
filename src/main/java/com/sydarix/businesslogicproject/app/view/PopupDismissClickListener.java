package com.sydarix.businesslogicproject.app.view;

import android.view.View;

/**
 * A tap on the dimmed area around FlowReportPopupWindow's menu closes it.
 */
final class PopupDismissClickListener implements View.OnClickListener {
	final FlowReportPopupWindow popup;

	PopupDismissClickListener(FlowReportPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
