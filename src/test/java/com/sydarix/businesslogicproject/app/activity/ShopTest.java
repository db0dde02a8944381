/*
 * Covers the traffic shop, ordering and the plan history screens. setUp resets state, starts the
 * stub server and logs in a new 139 number. openShop waits until the product container holds four
 * type blocks, and find digs the GridViews out of a block recursively. The order test runs the
 * full path in order: pick a product, build OrderTrafficToCharge from the started intent, request
 * an SMS code, read it with smsCode, submit a wrong code and then the right one through order(),
 * and pull to refresh the my-packages screen. The plan test writes traffic rows straight into
 * TrafficDatabase and checks the day and month sums.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.smsCode;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.fragment.DayFragment;
import com.sydarix.businesslogicproject.app.fragment.MonthFragment;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Context context;
	private String tel;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		context = RuntimeEnvironment.getApplication();
		startServer(context);
		tel = newTel("139");
		logIn(context, tel);
	}

	/**
	 * The walk is depth-first, adding a matching root before its children. The list is passed in
	 * and returned so a call can be chained with get(0).
	 */
	private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				find(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private OrderTrafficCenter openShop() throws Exception {
		final OrderTrafficCenter center = Robolectric.buildActivity(OrderTrafficCenter.class).setup().get();
		// The test waits up to 10000 ms for four blocks, one per product type.
		await(() -> center.container.getChildCount() == 4, 10000);
		return center;
	}

	/** Opens the order popup and submits the typed code; returns when the answer is shown. */
	private void order(final OrderTrafficToCharge charge, String code) throws Exception {
		charge.codeInput.setText(code);
		// The code is typed first, then the popup's order button submits it.
		charge.orderPopup.getContentView().findViewById(R.id.btnOrder).performClick();
		// The popup closes as soon as the order is submitted, before the server answers.
		assertFalse(charge.orderPopup.isShowing());
		// Waiting stops on either outcome: the order button is usable again, or charge.enabled has
		// gone false.
		await(() -> charge.orderButton.isEnabled() || !charge.enabled, 10000);
	}

	@Test
	public void shopListsServerProductsByType() throws Exception {
		OrderTrafficCenter center = openShop();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			titles.add(text(center.container.getChildAt(i), R.id.title));
		}
		// product types 1 to 4, each block titled by its first product's category
		assertEquals(List.of("流量加油包", "流量月包", "4G专享", "基础套餐"), titles);
		// Idling runs the main-thread work posted by the blocks before a grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The fourth block, 基础套餐, has three products, and the first is the 18元 plan.
		GridView grid = find(center.container.getChildAt(3), GridView.class, new ArrayList<GridView>()).get(0);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("4G飞享套餐18元", text(grid.getAdapter().getView(0, null, grid), R.id.name));
		// the title's recharge button opens the recharge page in the browser
		center.findViewById(R.id.title_bar_right).performClick();
		Intent recharge = shadowOf(center).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals(context.getString(R.string.api_url) + "web/recharge", recharge.getStringExtra("browser_url"));
	}

	@Test
	public void orderWithSmsCodeShowsInMyPackagesAfterRefresh() throws Exception {
		OrderTrafficCenter center = openShop();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = find(center.container.getChildAt(1), GridView.class, new ArrayList<GridView>()).get(0);
		// This picks row 0 of the monthly-pack block. The started intent carries the product id
		// LL020, block index 1 and is4g 0.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(center).getNextStartedActivity();
		assertEquals("LL020", intent.getStringExtra("id"));
		assertEquals(1, intent.getIntExtra("index", -1));
		assertEquals(0, intent.getIntExtra("is4g", -1));

		final OrderTrafficToCharge charge = Robolectric.buildActivity(OrderTrafficToCharge.class, intent).setup().get();
		assertEquals("20元300MB月包", text(charge.getWindow().getDecorView(), R.id.name));
		charge.orderButton.performClick();
		View popup = charge.orderPopup.getContentView();
		assertEquals(tel, text(popup, R.id.editLoginTelNum));
		// btnCheck requests the SMS code; after the looper runs it stays disabled.
		popup.findViewById(R.id.btnCheck).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.findViewById(R.id.btnCheck).isEnabled());
		// Reads the code the stub server produced for this number, waiting up to 5000 ms.
		String code = smsCode(context, tel, 5000);

		// a wrong code is refused and the button can be used again
		order(charge, code.equals("000000") ? "111111" : "000000");
		assertEquals("立即订购", charge.orderButton.getText().toString());
		assertEquals("验证码或服务密码错误", ShadowToast.getTextOfLatestToast());

		// The order button reopens the popup for the second attempt.
		charge.orderButton.performClick();
		order(charge, code);
		assertEquals("已订购", charge.orderButton.getText().toString());
		assertFalse(charge.orderButton.isEnabled());

		// my packages: pulled down, it fetches the packages and shows the new one
		final TrafficPackageDetailActivity1 mine = Robolectric.buildActivity(TrafficPackageDetailActivity1.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final LinearLayout inland = (LinearLayout) mine.findViewById(R.id.inland).findViewById(R.id.listView);
		// Before a refresh, the inland list is empty.
		assertEquals(0, inland.getChildCount());
		long now = SystemClock.uptimeMillis();
		// The events go down at y=5, move to y=300 and lift at y=300. This is a 295 px downward
		// drag on the refreshable view, and the header's 正在刷新... text shows that it started a
		// refresh.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
			mine.refreshableView.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) e[0], 50, e[1], 0));
		}
		// Child 0 of the refreshable view is the header whose text reports the refresh state.
		final TextView header = (TextView) mine.refreshableView.getChildAt(0);
		assertTrue(header.getText().toString().startsWith("正在刷新..."));
		// Advancing the main looper clock by two seconds runs the refresh's delayed steps. The
		// header then returns to 下拉刷新 when the refresh is done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		await(() -> header.getText().toString().startsWith("下拉刷新"), 10000);
		assertEquals(1, inland.getChildCount());
		assertEquals("20元300MB月包", text(inland.getChildAt(0), R.id.name));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.inland).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.past).getVisibility());
	}

	@Test
	public void planPagesShowStoredHistory() throws Exception {
		ContentValues day = new ContentValues();
		// 3 << 20 is 3 MB received and 1 << 20 is 1 MB sent, for today and with no time_range.
		day.put("g_rx", 3 << 20);
		day.put("g_tx", 1 << 20);
		day.put("date", AppUtils.getToday());
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.trafficLockedTable, null, day);
		// The same ContentValues is reused, so the date is kept. This second locked row adds
		// time_range 1 with 1 MB received and nothing sent.
		day.put("time_range", 1);
		day.put("g_rx", 1 << 20);
		day.put("g_tx", 0);
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.trafficLockedTable, null, day);
		// booked with the screen on: 1 MB idle, 3 MB not
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.trafficTable, null, day);
		// The screen-on row with time_range 0 gets 3 MB received, while g_tx stays 0 from before.
		day.put("time_range", 0);
		day.put("g_rx", 3 << 20);
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.trafficTable, null, day);
		ContentValues month = new ContentValues();
		month.put("month", "201503");
		month.put("hasuse", "262.4");
		TrafficDatabase.getInstance(context).insert(TrafficDatabase.flowHistoryTable, null, month);

		final TrafficPlanActivity plan = Robolectric.buildActivity(TrafficPlanActivity.class).setup().get();
		// The loading flag turning false marks the plan data as loaded.
		await(() -> !plan.loading, 10000);
		assertEquals(4, plan.containerLayout.getChildCount());
		assertEquals(View.VISIBLE, plan.packageLayout.getVisibility());
		View dayPage = null;
		View monthPage = null;
		for (Fragment f : plan.getSupportFragmentManager().getFragments()) {
			if (f instanceof DayFragment) {
				dayPage = f.getView();
			} else if (f instanceof MonthFragment) {
				monthPage = f.getView();
			}
		}
		ViewGroup days = (ViewGroup) dayPage;
		assertEquals(7, days.getChildCount());
		// The total is 4 + 1 MB locked plus 1 + 3 MB screen-on, which gives 9.00MB. Idle counts
		// only the two time_range 1 rows, 1 + 1 = 2.00MB. The day page has seven rows, and today's
		// is the last.
		assertEquals(AppUtils.getToday() + "  总流量 9.00MB  闲时 2.00MB", ((TextView) days.getChildAt(6)).getText().toString());
		ViewGroup months = (ViewGroup) monthPage;
		// The stored 262.4 is shown as 262.00MB.
		assertEquals("2015-03  262.00MB", ((TextView) months.getChildAt(2)).getText().toString());

		// Clicking the month tab moves the pager to page 1 and moves the selection from day to
		// month.
		plan.findViewById(R.id.month).performClick();
		assertEquals(1, plan.viewPager.getCurrentItem());
		assertTrue(plan.findViewById(R.id.month).isSelected());
		assertFalse(plan.findViewById(R.id.day).isSelected());
	}
}
