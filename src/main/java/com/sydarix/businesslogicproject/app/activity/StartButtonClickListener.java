/*
 * Reads resultState at each click, so the same button changes action as the activity updates that
 * field. States other than the three cases do nothing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sydarix.businesslogicproject.bean.ScanResultItem;

/**
 * VirusScanAllActivity's start button: stops the scan (1000), uninstalls the viruses found (1001)
 * or scans again (1002).
 */
final class StartButtonClickListener implements View.OnClickListener {
	final VirusScanAllActivity activity;

	StartButtonClickListener(VirusScanAllActivity virusScanAllActivity) {
		this.activity = virusScanAllActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (activity.resultState) {
		case 1000:
			VirusScanAllActivity.pauseScan(activity, true);
			break;
		case 1001:
			// One ACTION_DELETE intent is started for each virus still installed, so several
			// uninstall prompts can open in a row.
			for (ScanResultItem item : activity.virusResults) {
				if (!item.isUninstalled()) {
					activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPackageName())));
				}
			}
			break;
		case 1002:
			VirusScanAllActivity.restartScan(activity);
			break;
		}
	}
}
