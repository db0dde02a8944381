package com.sydarix.businesslogicproject.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class BeanRulesTest {

	@Test
	public void provinceFollowsThePackageName() {
		assertSame(AppChannel.Province.SHAN_XI, AppChannel.getProvince("com.sydarix.androidbutler.sx"));
		assertSame(AppChannel.Province.HE_NAN, AppChannel.getProvince("com.sydarix.androidbutler"));
	}

	@Test
	public void trafficKeysAreFoundWithNewInstances() {
		HashMap<AppTrafficKey, String> usage = new HashMap<AppTrafficKey, String>();
		AppTrafficKey sent = new AppTrafficKey();
		sent.setUid(10042);
		sent.setTx(true);
		usage.put(sent, "tx");

		assertEquals("tx", usage.get(new AppTrafficKey(10042, false)));
		assertNull(usage.get(new AppTrafficKey(10042, true)));
		assertNull(usage.get(new AppTrafficKey(10043, false)));
	}

	@Test
	public void placeholdersReportThemselvesEmpty() {
		assertTrue(TrafficInfo.create("total").isFixed());
		assertTrue(new EmptyTrafficInfo().isCorrected());
	}

	@Test
	public void correctedUsageRoundTripsThroughFormattedText() {
		TrafficInfoAfterCorrection info = new TrafficInfoAfterCorrection();
		info.setHasUse(40f);
		info.setAllUse(90f);
		info.addInstrument(5f);
		assertEquals(50, info.getPercentAfterCorrection());
		assertEquals(45f, info.getCorrectionDifference(), 0.001f);
	}
}
