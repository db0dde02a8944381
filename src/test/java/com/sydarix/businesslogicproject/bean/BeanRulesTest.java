/*
 * Checks two bean rules that need no Android runtime: the province chosen from a package name, and
 * the percentage and difference of corrected usage.
 */
package com.sydarix.businesslogicproject.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BeanRulesTest {

	@Test
	public void provinceFollowsThePackageName() {
		assertSame(AppChannel.Province.SHAN_XI, AppChannel.getProvince("com.sydarix.androidbutler.sx"));
		assertSame(AppChannel.Province.HE_NAN, AppChannel.getProvince("com.sydarix.androidbutler"));
	}

	@Test
	public void correctedUsageRoundTripsThroughFormattedText() {
		TrafficInfoAfterCorrection info = new TrafficInfoAfterCorrection();
		info.setHasUse(40f);
		info.setAllUse(90f);
		info.addInstrument(5f);
		// Used 40 plus instrument 5 makes 45 of 90, which matches 50 percent and a difference of
		// 45.
		assertEquals(50, info.getPercentAfterCorrection());
		assertEquals(45f, info.getCorrectionDifference(), 0.001f);
	}
}
