/*
 * Maps the tapped row to activity.virusResults by position, so the list must show virusResults in
 * the same order. Items already uninstalled are ignored; the others open the system uninstall
 * prompt.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.bean.ScanResultItem;

/**
 * Uninstalls the virus package tapped in VirusScanAllActivity's result list.
 */
final class VirusItemClickListener implements AdapterView.OnItemClickListener {
	final VirusScanAllActivity activity;

	VirusItemClickListener(VirusScanAllActivity virusScanAllActivity) {
		this.activity = virusScanAllActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexed directly, so the position must lie within virusResults.
		ScanResultItem item = activity.virusResults.get(position);
		if (!item.isUninstalled()) {
			activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPackageName())));
		}
	}
}
