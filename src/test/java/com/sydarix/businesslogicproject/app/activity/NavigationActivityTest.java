/*
 * Drives the browser screen with its navigation page. setUp resets state, starts the stub server,
 * syncs search modes so the search bar has sites, then builds NavigationActivity and idles the
 * main looper. visitBySearch is the common path: pick engine row 1 in the search fragment, type a
 * word, press go, check the loaded URL, report the page as finished, then press back. Later tests
 * read what that visit left behind through the most-browsed grid, the history list and
 * VisitHistoryDao. The last test builds a second activity after storing settings.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.DataSyncUtil;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;
import com.sydarix.util.PropertyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
	private NavigationActivity activity;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		startServer(RuntimeEnvironment.getApplication());
		// The modes must be synced before the activity is built so the navigation page's search
		// bar has sites to show.
		DataSyncUtil.syncSearchModes(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		// Idling runs the main-thread work posted during setup before the tests read fragment
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The 最常访问 grid: the first block of the navigation page. */
	private GridView mostBrowsed() {
		// The first child of contain is the 最常访问 block, and its gridview holds the visited sites.
		ViewGroup contain = (ViewGroup) activity.navigationFragment.getView().findViewById(R.id.contain);
		return (GridView) contain.getChildAt(0).findViewById(R.id.gridview);
	}

	private void visitBySearch(String word) {
		activity.findViewById(R.id.engine).performClick();
		ListView engines = (ListView) activity.searchFragment.getView().findViewById(R.id.listView);
		// Row 1 of the engine list has to be 360搜索, as the next assertion checks.
		engines.performItemClick(null, 1, 1);
		assertEquals("360搜索", ((TextView) activity.findViewById(R.id.engine)).getText().toString());
		((TextView) activity.findViewById(R.id.input)).setText(word);
		activity.findViewById(R.id.go).performClick();
		String url = shadowOf(activity.webView).getLastLoadedUrl();
		assertEquals("http://www.so.com/s?q=" + word, url);
		// The shadow web view only records the URL, so onPageFinished is called directly to run
		// the screen's page-finished handling.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void navigationPageListsSyncedSearchBarSitesAndOpensOne() {
		ViewGroup bar = (ViewGroup) activity.navigationFragment.getView().findViewById(R.id.search_bar);
		// Only the first site slot is visible after the sync; clicking it switches the engine and
		// shows the search page.
		assertEquals(View.VISIBLE, bar.getChildAt(1).getVisibility());
		assertEquals(View.INVISIBLE, bar.getChildAt(2).getVisibility());
		bar.getChildAt(1).performClick();
		assertEquals("360搜索", ((TextView) activity.findViewById(R.id.engine)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_page).getVisibility());
	}

	@Test
	public void searchedPageShowsInMostBrowsedAndHistory() {
		visitBySearch("news");
		GridView grid = mostBrowsed();
		View cell = grid.getAdapter().getView(0, null, grid);
		// One search visit shows a count of 1 in the first cell.
		assertEquals("已访问1次", ((TextView) cell.findViewById(R.id.TextView_browse_count)).getText().toString());
		((TextView) activity.findViewById(R.id.input)).setText("so.com");
		ListView history = (ListView) activity.searchFragment.getView().findViewById(R.id.listview_browseHistory);
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		// Clicking the history row loads the same search URL again.
		assertEquals("http://www.so.com/s?q=news", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void deletedHistoryEntryLeavesMostBrowsedAndHistory() {
		visitBySearch("news");
		GridView grid = mostBrowsed();
		View cell = grid.getAdapter().getView(0, null, grid);
		// The long click comes first, then the cell's close icon is clicked; afterwards both the
		// DAO search and the grid are empty.
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
		cell.findViewById(R.id.imageView_close).performClick();
		assertTrue(VisitHistoryDao.searchHistory("").isEmpty());
		assertTrue(grid.getAdapter().isEmpty());
	}

	@Test
	public void browserStartsWithTheStoredSettings() {
		visitBySearch("news");
		// 字体大小 大, 阅读模式 无图模式, 启动时打开 上次浏览的网页, as the settings screen stores them
		PropertyStore.putInt(activity, "user_setting", "fontTextsizeType", 2);
		PropertyStore.putInt(activity, "user_setting", "readType", 1);
		PropertyStore.putInt(activity, "user_setting", "openWebPage", 1);
		NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		// fontTextsizeType 2 gives a text zoom of 150, readType 1 blocks network images, and
		// openWebPage 1 reloads the last visited URL at start.
		assertEquals(150, again.webView.getSettings().getTextZoom());
		assertTrue(again.webView.getSettings().getBlockNetworkImage());
		assertEquals("http://www.so.com/s?q=news", shadowOf(again.webView).getLastLoadedUrl());
	}
}
