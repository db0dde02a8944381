/*
 * Browser-and-navigation screen with three layers: a two-page pager for navigation and downloads,
 * a search page holding SearchFragment, and a WebView. The visibility of the search page and the
 * WebView decides what the user sees: loadUrl shows the WebView, showSearch shows the search page,
 * and showNavigation hides both so the pager shows. Typing goes through InputWatcher to the search
 * fragment, and the go button goes through go(). onCreate reads the browser settings from
 * UserSettings once, and the start URL comes from the intent or, when the setting asks for it, the
 * newest visit.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.fragment.MostBrowseFragment;
import com.sydarix.businesslogicproject.app.fragment.NaviDownloadFragment;
import com.sydarix.businesslogicproject.app.fragment.NavigationFragment;
import com.sydarix.businesslogicproject.app.fragment.SearchFragment;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.businesslogicproject.bean.Site;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;
import com.sydarix.util.PropertyStore;

import java.util.ArrayList;

/**
 * 上网导航: a pager with the navigation page and the shortcuts and downloads, the search page over
 * it while typing, and the browser over both. Extra browser_url is loaded at once.
 */
public class NavigationActivity extends FragmentActivity {
	NavigationFragment navigationFragment;
	NaviDownloadFragment naviDownloadFragment;
	SearchFragment searchFragment;
	MyViewPager viewPager;
	WebView webView;
	EditText input;
	private View searchPage;
	private Button engineButton;
	/**
	 * Chosen through openSite or setSearchEngine; while it is null, go() falls back to the search
	 * URL from UserSettings.
	 */
	private Site engine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_activity);
		// Counts how many times this screen has been entered, stored under property_name.
		PropertyStore.put(this, "property_name", "navigation_enter_count",
				PropertyStore.get(this, "property_name", "navigation_enter_count", 0) + 1);
		input = (EditText) findViewById(R.id.input);
		engineButton = (Button) findViewById(R.id.engine);
		searchPage = findViewById(R.id.search_page);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// 字体大小 小/中/大/特大, 阅读模式 无图模式
		webView.getSettings().setTextZoom(new int[] { 75, 100, 150, 200 }[UserSettings.getFontTextsizeType(this)]);
		// Only read type 1 blocks network images; any other value loads them.
		webView.getSettings().setBlockNetworkImage(UserSettings.getReadType(this) == 1);
		webView.setWebViewClient(new VisitRecordingClient(this));
		webView.setDownloadListener(new BrowserDownloadListener(this));
		// Setting value 1 labels the button 搜狗 and any other value 百度; this sets only the label,
		// while go() takes the URL from UserSettings until an engine site is picked.
		engineButton.setText(UserSettings.getComposingModel(this) == 1 ? "搜狗" : "百度");
		engineButton.setOnClickListener(new EngineClickListener(this));
		findViewById(R.id.go).setOnClickListener(new GoClickListener(this));
		input.addTextChangedListener(new InputWatcher(this));
		navigationFragment = new NavigationFragment();
		naviDownloadFragment = new NaviDownloadFragment();
		searchFragment = new SearchFragment();
		viewPager = (MyViewPager) findViewById(R.id.navi_pager);
		// The downloads fragment receives the pager before the adapter is set, so it already holds
		// the pager when the pager creates it.
		naviDownloadFragment.setViewPager(viewPager);
		viewPager.setAdapter(new NaviPagerAdapter(getSupportFragmentManager()));
		// SearchFragment lives in the search_page container outside the pager; showSearch, loadUrl
		// and showNavigation only toggle that container's visibility.
		getSupportFragmentManager().beginTransaction().add(R.id.search_page, searchFragment).commit();
		String url = getIntent().getStringExtra("browser_url");
		// 启动时打开 上次浏览的网页: the newest page of the visit history
		if (url == null && UserSettings.getOpenWebPage(this) == 1) {
			// getInstance is called only for its effect and its result is not kept; searchHistory
			// is then called statically on the class.
			VisitHistoryDao.getInstance(getApplicationContext());
			ArrayList<HotSite> visits = VisitHistoryDao.searchHistory(null);
			if (!visits.isEmpty()) {
				// An empty history leaves url null, so nothing is loaded and the navigation pager
				// stays in front.
				url = visits.get(0).getUrl();
			}
		}
		if (url != null) {
			loadUrl(url);
		}
	}

	public void loadUrl(String url) {
		// The search page is hidden before loading so the WebView is the visible layer, which
		// onBackPressed checks first.
		searchPage.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	public void openUrl(String url) {
		loadUrl(url);
	}

	/** A search-bar logo: searches with that site from now on. */
	public void openSite(Site site) {
		// Switches the search fragment to the site's tab, shows the search page and puts focus in
		// the field, ready for typing.
		setSearchEngine(site);
		searchFragment.setCurrentTab(site.tabIndex);
		showSearch();
		input.requestFocus();
	}

	public void setSearchEngine(Site site) {
		// The site stays in use for every later go() until another site replaces it, and the
		// button label follows its name.
		engine = site;
		engineButton.setText(site.name);
	}

	/** Opens an address, or searches anything else with the chosen engine (else 百度 or 搜狗 by the setting). */
	void go(String text) {
		// Empty text, which includes text that was only whitespace before the caller trimmed it,
		// does nothing.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (URLUtil.isNetworkUrl(text) || Patterns.WEB_URL.matcher(text).matches()) {
			loadUrl(URLUtil.guessUrl(text));
		} else if (engine != null) {
			loadUrl(engine.url + Uri.encode(text));
		} else {
			loadUrl(UserSettings.getSearchUrl(this) + Uri.encode(text));
		}
	}

	/** The site block of the navigation page is read again. */
	public void refreshNavigation() {
		// Skipped while the navigation fragment has no view, either because it is not yet created
		// or because its view is already destroyed.
		if (navigationFragment != null && navigationFragment.getView() != null) {
			navigationFragment.refreshBrowseFragment();
		}
	}

	/** The fragments tell which section they opened; nothing on this screen depends on it. */
	public void setDownloadExpanded(boolean expanded) {
	}

	/**
	 * Setting the browser to GONE and the search page to VISIBLE places the suggestions over the
	 * pager.
	 */
	void showSearch() {
		webView.setVisibility(View.GONE);
		searchPage.setVisibility(View.VISIBLE);
	}

	void showNavigation() {
		webView.setVisibility(View.GONE);
		searchPage.setVisibility(View.INVISIBLE);
		// Going back to the pager reloads the history block, but only if that fragment currently
		// has a view.
		MostBrowseFragment history = navigationFragment.getHistoryFragment();
		if (history != null && history.getView() != null) {
			history.reloadHistory();
		}
	}

	/** Shows the downloads page with its list open, a new download's row included. */
	void showDownloads() {
		showNavigation();
		viewPager.setCurrentItem(1);
		// The flag is set before the detach and attach below, so the rebuilt view sees it.
		naviDownloadFragment.hasDownloads = true;
		if (naviDownloadFragment.getView() != null) {
			// Detaching and then attaching the fragment makes it rebuild its view, which redraws
			// the list with the new download.
			getSupportFragmentManager().beginTransaction().detach(naviDownloadFragment).attach(naviDownloadFragment).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back works in steps: first the browser's own history, then from the browser or search
		// page back to the pager, then the fragments' edit modes, and only after that does the
		// activity close.
		if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
			webView.goBack();
			return;
		}
		if (webView.getVisibility() == View.VISIBLE || searchPage.getVisibility() == View.VISIBLE) {
			showNavigation();
			return;
		}
		MostBrowseFragment history = navigationFragment.getHistoryFragment();
		// && binds tighter than ||: back stops here if either the downloads fragment or the
		// history fragment leaves its edit mode. cancelEdit runs first, and exitEditMode is tried
		// only when cancelEdit returns false.
		if (naviDownloadFragment.getView() != null && naviDownloadFragment.cancelEdit()
				|| history != null && history.getView() != null && history.exitEditMode()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Pager adapter with a fixed two pages that reuses the fragments created in onCreate: position
	 * 0 is navigation and position 1 is downloads, which matches setCurrentItem(1) in
	 * showDownloads.
	 */
	private final class NaviPagerAdapter extends FragmentPagerAdapter {
		NaviPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? navigationFragment : naviDownloadFragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
