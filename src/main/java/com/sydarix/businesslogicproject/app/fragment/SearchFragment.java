/*
 * Drives the search screen: a two-page ViewPager holding a SiteGridFragment and a
 * SearchResultFragment, a toggleable list of search engines, and a result list filled by
 * SearchTask. The engine list is the SiteRepository sites plus two engines appended on the first
 * toggle. Picking an engine stores a composing model that openInput later reads to build a search
 * URL. setCurrentTab stores the tab so the grid page gets it whether or not it exists yet, and
 * resultFragment is set only once the pager creates page 1.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.imageloader.core.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.adapter.HistoryListAdapter;
import com.sydarix.businesslogicproject.bean.Site;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.provider.SiteRepository;
import com.sydarix.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索功能
 */
public final class SearchFragment extends Fragment {
	List<Site> engines;
	/**
	 * Shared with the pager adapter and SearchBarItemClickListener; whichever needs it first
	 * creates it.
	 */
	SiteGridFragment siteFragment;
	RadioGroup tabBar;
	private ViewGroup rootView;
	ViewPager viewPager;
	RadioGroup tabGroup;
	private ListAdapter engineAdapter;
	ListView engineList;
	/**
	 * Stored so getItem can apply it when it creates the grid page later.
	 */
	private int currentTab;
	Context context;
	ArrayList<HotSite> historyRecords;
	NavigationActivity activity;
	ListView resultList;
	Handler handler = new Handler();
	int searchMode;
	HistoryListAdapter historyAdapter;
	/**
	 * Set only when the pager creates page 1, and null before that.
	 */
	private SearchResultFragment resultFragment;

	public final void setCurrentTab(int index) {
		this.currentTab = index;
		// Forwarded only if the grid page already exists; otherwise getItem applies the stored
		// value.
		if (this.siteFragment != null)
			this.siteFragment.setCurrentTab(index);
	}

	public final void toggleEngineList() {
		if (this.activity == null) {
			this.activity = (NavigationActivity) getActivity();
		}
		// Built once: the repository sites, then the two fixed engines with tab 0 appended to the
		// list SiteRepository returned. Their positions are therefore sites.size() and
		// sites.size() + 1.
		if (this.engines == null) {
			this.engines = SiteRepository.getSites(this.activity);
			Site baidu = new Site();
			baidu.url = "http://www.baidu.com/s?wd=";
			baidu.tabIndex = 0;
			baidu.name = "百度";
			this.engines.add(baidu);
			Site sogou = new Site();
			sogou.url = "http://www.sogou.com/web?query=";
			sogou.tabIndex = 0;
			sogou.name = "搜狗";
			this.engines.add(sogou);
			this.engineAdapter = new SearchEngineAdapter(this.activity,
					this.engines);
		}
		// Needs engineList, which is set in onCreateView. The adapter is attached again each time
		// the list is shown.
		if (this.engineList.getVisibility() == View.VISIBLE) {
			this.engineList.setVisibility(View.GONE);
		} else {
			this.engineList.setAdapter(this.engineAdapter);
			this.engineList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (NavigationActivity) getActivity();
		this.context = this.activity.getApplicationContext();
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.viewpager, null);
		this.rootView = root;
		this.engineList = ((ListView) root.findViewById(R.id.listView));
		this.resultList = ((ListView) root
				.findViewById(R.id.listView_search_result));
		// The view pager and tabs are wired in onViewCreated; only the two lists are set up
		// here.
		this.engineList.setOnItemClickListener(new SearchBarItemClickListener(
				this));
		this.resultList
				.setOnTouchListener(new SearchListTouchListener(this));
		this.resultList.setOnItemClickListener(new SearchListItemClickListener(this));
		return root;
	}

	@Override
	public final void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		this.viewPager = ((ViewPager) root.findViewById(R.id.viewPager));
		this.tabGroup = ((RadioGroup) root.findViewById(R.id.radioGroup));
		this.tabBar = ((RadioGroup) root.findViewById(R.id.radioGroupBar));
		// Pages are held by the child fragment manager.
		this.viewPager
				.setAdapter(new SearchPagerAdapter(getChildFragmentManager()));
		this.viewPager
				.setOnPageChangeListener(new PageChangeListener(this));
		this.tabGroup
				.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
	}

	// 输入不像网址时用当前选择的搜索引擎搜索，否则直接打开
	final void openInput(String input) {
		if (!input.contains("http://") && !input.contains(".com") && !input.contains(".net")
				&& !input.contains("www.") && !input.contains(".cn")) {
			int engine = UserSettings.getComposingModel(getActivity());
			// Stored values other than 0 and 1 load nothing.
			if (engine == 0) {
				((NavigationActivity) getActivity()).loadUrl("http://www.baidu.com/s?wd=" + Uri.encode(input));
			} else if (engine == 1) {
				((NavigationActivity) getActivity()).loadUrl("http://www.sogou.com/web?query=" + Uri.encode(input));
			}
		} else {
			((NavigationActivity) getActivity()).loadUrl(input);
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Same reflection as NavigationFragment.onDetach, except that a missing or inaccessible
		// field is rethrown as a RuntimeException instead of being ignored.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public final void search(String word) {
		// An empty or null word hides the result list; otherwise a SearchTask for the word is
		// handed to AppUtils.execute.
		if (TextUtils.isEmpty(word)) {
			this.resultList.setVisibility(View.GONE);
		} else {
			this.resultList.setVisibility(View.VISIBLE);
			AppUtils.execute(new SearchTask(this,
					word));
		}
		// The result fragment is reloaded in both cases, whatever the word is. This requires page
		// 1 to have been created.
		this.resultFragment.loadSearchResults();
	}

	private final class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public SearchPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			Fragment fragment = null;
			// FragmentPagerAdapter calls getItem only when the page's fragment is not already in
			// the manager. Page 0 reuses siteFragment, and page 1 is a new SearchResultFragment
			// each time, stored in resultFragment.
			if (position == 0) {
				if (siteFragment == null) {
					siteFragment = SiteGridFragment.newInstance();
				}
				siteFragment.setCurrentTab(currentTab);
				fragment = siteFragment;
			} else if (position == 1) {
				resultFragment = new SearchResultFragment();
				fragment = resultFragment;
			}
			return fragment;
		}

		@Override
		public final int getCount() {
			return 2;
		}
	}

	private final class SearchEngineAdapter extends BaseAdapter {
		private Context context;
		private List<Site> engines;
		private int screenWidth;

		public SearchEngineAdapter(Context context, List<Site> objects) {
			this.context = context;
			this.engines = objects;
			this.screenWidth = AppUtils.getScreenWidth(context);
		}

		@Override
		public int getCount() {
			return this.engines.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.searchbar_item, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
			// The icon is square: a twelfth of the screen width plus twice the left padding, e.g.
			// a 1080 px screen with padding 10 gives 90 + 20 = 110 px.
			layoutParams.height = (this.screenWidth / 12 + icon.getPaddingLeft() * 2);
			layoutParams.width = layoutParams.height;

			icon.setLayoutParams(layoutParams);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			Site site = this.engines.get(position);
			// The two appended engines use bundled drawables. Repository sites load iconUrl
			// through ImageLoader with a fallback drawable.
			if (site.name.equals("百度")) {
				icon.setImageResource(R.drawable.baidu);
			} else if ("搜狗".equals(site.name)) {
				icon.setImageResource(R.drawable.sogou);
			} else {
				ImageLoader.getInstance(context,this.context.getString(R.string.cache_dir))
						.displayImage(site.iconUrl, icon,1,R.drawable.chinamobile);
			}
			name.setText(site.name);
			return convertView;
		}
	}
}
