package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

/**
 * The order button of OrderTrafficToCharge: opens the order popup unless the package is ordered.
 */
final class OrderButtonClickListener implements View.OnClickListener {
	final OrderTrafficToCharge activity;

	OrderButtonClickListener(OrderTrafficToCharge activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.enabled) {
			activity.showOrderPopup(view);
		}
	}
}
