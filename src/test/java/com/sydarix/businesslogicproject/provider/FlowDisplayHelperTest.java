/*
 * Checks the low-balance warning. For a logged-in number whose stored remaining balance is below
 * 10, the helper returns one warning, then null on the next call.
 */
package com.sydarix.businesslogicproject.provider;

import static com.sydarix.TestStatics.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.StatusInfo;
import com.sydarix.businesslogicproject.dao.UsageStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowDisplayHelperTest {
	private Context context;
	private FlowDisplayHelper helper;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		helper = FlowDisplayHelper.getInstance(context);
	}

	@Test
	public void lowBalanceIsToldOncePerBalance() {
		logIn(context, "13800000000");
		BalanceInfo balance = new BalanceInfo();
		balance.setTelNum("13800000000");
		balance.setHasUse("20");
		// A remaining balance of 5.5 appears in the warning with two decimals, as 5.50.
		balance.setRemain("5.5");
		UsageStore.getInstance(context).insertUsage(balance);

		StatusInfo warning = helper.getBalanceWarning();
		assertEquals("您的话费余额为5.50元, 已低于10元", warning.getContent());
		// Asking again with the same balance returns null, so the warning is given once.
		assertNull(helper.getBalanceWarning());
	}
}
