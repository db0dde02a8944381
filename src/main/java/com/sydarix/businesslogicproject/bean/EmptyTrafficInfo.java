package com.sydarix.businesslogicproject.bean;

/**
 * The placeholder for a region without a package.
 */
public final class EmptyTrafficInfo extends TrafficInfoAfterCorrection {

	@Override
	public boolean isCorrected() {
		return true;
	}
}
