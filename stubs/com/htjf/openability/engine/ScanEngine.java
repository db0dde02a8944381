package com.htjf.openability.engine;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the third-party virus scan engine (com.htjf.openability.engine.ScanEngine), which
 * is not served. It has no virus signatures, so it reports every package clean.
 */
public class ScanEngine {

	public ScanEngine(Context context) {
	}

	/** Whether the package carries a virus: never, for this stand-in. */
	public boolean isVirus(PackageInfo info) {
		return false;
	}
}
