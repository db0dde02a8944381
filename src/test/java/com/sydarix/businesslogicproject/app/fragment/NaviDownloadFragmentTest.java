/*
 * Robolectric tests of the download and shortcut parts of NaviDownloadFragment, reached through
 * NavigationActivity. In the download test, a local HTTP server serves a file that is started
 * through the WebView's download listener. That file is then renamed and deleted through the row's
 * long-press menu, and each step is checked against the first download_mission row read by
 * mission(). In the drag test, shortcuts are stored through ReminderStore, one is dragged to a new
 * cell with synthetic touch events, and the new order must survive a reopen.
 */
package com.sydarix.businesslogicproject.app.fragment;

import static com.sydarix.TestStatics.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.bean.NaviItem;
import com.sydarix.businesslogicproject.dao.ReminderStore;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NaviDownloadFragmentTest {
	/**
	 * Set by open() so that mission() and the stores can use the current activity as their
	 * context.
	 */
	private NavigationActivity activity;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
	}

	private NaviDownloadFragment open() {
		activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		// Idling the main looper lets pending fragment transactions run before the fragment list
		// is searched. If no download fragment is there, the test fails with an AssertionError.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof NaviDownloadFragment) {
				return (NaviDownloadFragment) f;
			}
		}
		throw new AssertionError();
	}

	/**
	 * Returns the name, path and byte count of the first mission, or null when the table is empty.
	 * The cursor is closed in finally even if a read throws.
	 */
	private String[] mission() {
		Cursor c = TrafficDatabase.getInstance(activity).rawQuery("select name, path, downloaded from download_mission", null);
		try {
			return c.moveToFirst() ? new String[] { c.getString(0), c.getString(1), c.getString(2) } : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void downloadCompletesAndIsRenamedThenDeleted() throws Exception {
		// 40000 zero bytes are sent with a matching length header, so the stored byte count and
		// the file length can be compared exactly with 40000.
		final byte[] body = new byte[40000];
		// Bound to loopback on port 0, so the system picks a free port, which is read back to
		// build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/app.apk", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			final NaviDownloadFragment fragment = open();
			WebView web = (WebView) activity.findViewById(R.id.web_view);
			String url = "http://localhost:" + server.getAddress().getPort() + "/app.apk";
			// Calls the listener the fragment set on the WebView, as a page's download link would,
			// and passes the body length as the content length.
			shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", body.length);
			shadowOf(Looper.getMainLooper()).idle();
			final View row = fragment.downloadList.getChildAt(0);
			// The download runs in the background. The row name is polled until it ends with
			// "已完成".
			await(() -> ((TextView) row.findViewById(R.id.download_name)).getText().toString().endsWith("已完成"), 5000);
			assertEquals("40000", mission()[2]);

			// a name a folder beside it already has: the file keeps its name, and so does its record
			String[] kept = mission();
			// A folder named "taken" beside the file makes that name unavailable. Renaming to it
			// must leave both the record and the 40000-byte file as they were.
			new File(new File(kept[1]).getParentFile(), "taken").mkdir();
			row.performLongClick();
			// Item 2 of the long-press menu renames the download, and item 1 deletes it.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.setting_input)).setText("taken");
			ShadowDialog.getLatestDialog().findViewById(R.id.setting_confirm).performClick();
			assertArrayEquals(kept, mission());
			assertEquals(40000, new File(kept[1]).length());

			row.performLongClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.setting_input)).setText("renamed.apk");
			ShadowDialog.getLatestDialog().findViewById(R.id.setting_confirm).performClick();
			assertEquals("renamed.apk", mission()[0]);
			File file = new File(mission()[1]);
			assertEquals(40000, file.length());

			row.performLongClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			// Ticking setting_check before confirming deletes the file as well as the record and
			// the list row.
			ShadowDialog.getLatestDialog().findViewById(R.id.setting_check).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.setting_confirm).performClick();
			assertEquals(null, mission());
			assertFalse(file.exists());
			assertEquals(0, fragment.downloadList.getChildCount());
		} finally {
			// Stopped with no delay in finally, so the server thread ends even when an assertion
			// fails.
			server.stop(0);
		}
	}

	private static void touch(View view, int action, View cell) {
		// Puts the event at the centre of the cell, using the cell's position inside the grid, and
		// dispatches it to the grid itself.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, cell.getLeft() + cell.getWidth() / 2f,
				cell.getTop() + cell.getHeight() / 2f, 0);
		view.dispatchTouchEvent(e);
	}

	@Test
	public void draggedShortcutKeepsItsNewPlace() throws Exception {
		// Stores three shortcuts, site1 to site3, with ids 11 to 13 and indexSort 9, 8 and 7.
		for (int i = 1; i <= 3; i++) {
			NaviItem item = new NaviItem();
			item.setId(10 + i);
			item.setTitle("site" + i);
			item.setUrl("http://site" + i + ".example.com/");
			item.setIndexSort(10 - i);
			ReminderStore.getInstance(RuntimeEnvironment.getApplication()).insertReminder(item);
		}
		NaviDownloadFragment fragment = open();
		View grid = fragment.historyGrid;
		View[] cells = { fragment.historyGrid.getChildAt(0), fragment.historyGrid.getChildAt(1), fragment.historyGrid.getChildAt(2) };
		// A long click at position 0 starts drag mode. The touch sequence then carries the first
		// cell across the second to the third and drops it there.
		fragment.historyGrid.getOnItemLongClickListener().onItemLongClick(fragment.historyGrid, null, 0, 0);
		touch(grid, MotionEvent.ACTION_DOWN, cells[0]);
		touch(grid, MotionEvent.ACTION_MOVE, cells[1]);
		touch(grid, MotionEvent.ACTION_MOVE, cells[2]);
		touch(grid, MotionEvent.ACTION_UP, cells[2]);
		// The stored order is polled until site1 is the third home entry.
		await(() -> "site1".equals(ReminderStore.getInstance(activity).getHomeEntries().get(2).getTitle()), 5000);

		fragment = open();
		String order = "";
		// The fourth item is the configuration entry, which follows the stored shortcuts.
		for (int i = 0; i < 4; i++) {
			order += ((NaviDownloadFragment.NaviItem) fragment.gridAdapter.getItem(i)).title + ",";
		}
		assertEquals("site2,site3,site1,导航配置,", order);
	}
}
