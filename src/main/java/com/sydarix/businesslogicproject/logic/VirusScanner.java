package com.sydarix.businesslogicproject.logic;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.htjf.openability.core.OpenAbilityHelper;
import com.htjf.openability.engine.ScanEngine;
import com.sydarix.businesslogicproject.bean.AppInfo;

/**
 * Scans installed packages with the scan engine. A scan of type 1 looks for viruses, of type 2 for
 * ad platforms; getAppInfo answers between startScan and stopScan.
 */
public final class VirusScanner {
	private final ScanEngine engine;
	private final OpenAbilityHelper adHelper;
	private int scanType;

	public VirusScanner(Context context) {
		engine = new ScanEngine(context);
		adHelper = new OpenAbilityHelper(context);
	}

	public final void startScan(int type) {
		scanType = type;
	}

	/** The scan result of one package, or null when no scan is running. */
	public final AppInfo getAppInfo(PackageInfo info) {
		if (scanType == 0) {
			return null;
		}
		AppInfo app = new AppInfo();
		app.setVirus(scanType == 1 && engine.isVirus(info));
		app.setHasAd(scanType == 2 && adHelper.hasAd(info));
		return app;
	}

	public final void stopScan() {
		scanType = 0;
	}
}
