package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * AdActivity's uninstall button: asks the system to uninstall the scanned package; onStart then
 * checks whether it is gone.
 */
final class UninstallClickListener implements View.OnClickListener {
	final AdActivity activity;

	UninstallClickListener(AdActivity adActivity) {
		this.activity = adActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.uninstalled = true;
		activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.targetPackage.packageName)));
	}
}
