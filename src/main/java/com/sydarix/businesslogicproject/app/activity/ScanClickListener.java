package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * AdActivity's "scan all" button: opens the full virus scan.
 */
final class ScanClickListener implements View.OnClickListener {
	final AdActivity activity;

	ScanClickListener(AdActivity adActivity) {
		this.activity = adActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, VirusScanAllActivity.class));
	}
}
