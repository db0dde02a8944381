package com.sydarix.businesslogicproject.provider;

import static com.sydarix.TestStatics.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.StatusInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dao.UsageStore;
import com.sydarix.storetraffic.bean.TrafficSnapshot;
import com.sydarix.util.PropertyStore;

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

	private static TrafficInfoAfterCorrection used(float allUse, float hasUse) {
		TrafficInfoAfterCorrection info = new TrafficInfoAfterCorrection();
		info.setAllUse(allUse);
		info.setHasUse(hasUse);
		info.setType(TrafficInfoAfterCorrection.Region.COUNTRY);
		return info;
	}

	@Test
	public void lowAndOverusedTrafficAreToldOnce() {
		// default threshold: 5 MB left
		assertEquals("", helper.getLabelText(used(100, 90)));
		assertEquals("当前全时流量剩余3.00, 请注意控制流量使用。", helper.getLabelText(used(100, 97)));
		assertEquals("", helper.getLabelText(used(100, 97)));
		assertEquals("", helper.getDetailText(used(100, 97)));
		assertEquals("当前全时流量超套使用20.00, 超套部分将按标准资费收取。", helper.getDetailText(used(100, 120)));
		assertEquals("", helper.getDetailText(used(100, 120)));
	}

	@Test
	public void lowBalanceAndLockedTrafficGiveNotices() {
		logIn(context, "13800000000");
		BalanceInfo balance = new BalanceInfo();
		balance.setTelNum("13800000000");
		balance.setHasUse("20");
		balance.setRemain("5.5");
		UsageStore.getInstance(context).insertUsage(balance);

		StatusInfo warning = helper.getBalanceWarning();
		assertEquals("您的话费余额为5.50元, 已低于10元", warning.getContent());
		assertNull(helper.getBalanceWarning());

		TrafficSnapshot snapshot = new TrafficSnapshot();
		snapshot.setStartTime(0L);
		snapshot.setEndTime(30 * 60000L);
		snapshot.setTraffic(2 * 1024 * 1024);
		assertNull(helper.getLockedNotice(snapshot));
		PropertyStore.putInt(context, "user_setting", "lockScreenTrafficSetting", 1);
		StatusInfo notice = helper.getLockedNotice(snapshot);
		assertEquals("锁屏期间消耗流量2.00", notice.getContent());
		assertEquals("锁屏30分钟, 点击查看详情", notice.getDetail());
	}
}
