package com.htjf.openability.engine;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the third-party virus scan engine (com.htjf.openability.engine.ScanEngine), which
 * is not served. It knows viruses by a small signature list, the package names in SIGNATURES.
 */
public class ScanEngine {
	/** The package names that this stand-in reports as viruses: the anti-malware test file's. */
	static final List<String> SIGNATURES = Arrays.asList("com.amtso.mobiletestfile");

	public ScanEngine(Context context) {
	}

	/** Whether the package is on the signature list. */
	public boolean isVirus(PackageInfo info) {
		return SIGNATURES.contains(info.packageName);
	}
}
