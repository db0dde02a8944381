/*
 * Only dismisses the popup the activity holds; no order is placed or cancelled here.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * Closes the order popup of OrderTrafficToCharge.
 */
final class ClosePopupClickListener implements View.OnClickListener {
	final OrderTrafficToCharge activity;

	ClosePopupClickListener(OrderTrafficToCharge activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.orderPopup.dismiss();
	}
}
