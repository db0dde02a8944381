package com.sydarix.businesslogicproject.bean;

/**
 * The placeholder for a package that has no stored record.
 */
public final class DefaultTrafficInfo extends TrafficInfo {

	@Override
	public boolean isFixed() {
		return true;
	}
}
