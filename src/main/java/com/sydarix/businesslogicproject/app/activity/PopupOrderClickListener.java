package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

import com.sydarix.businesslogicproject.R;

/**
 * The popup's order button: closes the popup and submits the order, pay way "1" by SMS code, "2"
 * by service password.
 */
final class PopupOrderClickListener implements View.OnClickListener {
	final OrderTrafficToCharge activity;

	PopupOrderClickListener(OrderTrafficToCharge activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String payWay = activity.radioGroupBar.getCheckedRadioButtonId() == R.id.payPasswordBar ? "2" : "1";
		activity.orderPopup.dismiss();
		activity.submitOrder(String.valueOf(activity.isSameSim()), payWay);
	}
}
