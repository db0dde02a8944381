package com.sydarix.businesslogicproject.bean;

/**
 * The province a build serves, told by its package name.
 */
public final class AppChannel {

	private AppChannel() {
	}

	/** SHAN_XI for com.sydarix.androidbutler.sx, HE_NAN for the other build. */
	public static Province getProvince(String packageName) {
		return "com.sydarix.androidbutler.sx".equals(packageName) ? Province.SHAN_XI : Province.HE_NAN;
	}

	public static enum Province {
		HE_NAN, SHAN_XI;
	}
}
