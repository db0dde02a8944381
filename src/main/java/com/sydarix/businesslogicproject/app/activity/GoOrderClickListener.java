/*
 * Handles the tap on the remaining-traffic dialog: it opens OrderTrafficCenter and then finishes
 * the dialog activity, so pressing back on the order screen does not return to the dialog.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 前往流量办理
 */
final class GoOrderClickListener implements View.OnClickListener {
	final RemainDialogActivity activity;

	GoOrderClickListener(RemainDialogActivity outer) {
		activity = outer;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, OrderTrafficCenter.class));
		activity.finish();
	}
}
