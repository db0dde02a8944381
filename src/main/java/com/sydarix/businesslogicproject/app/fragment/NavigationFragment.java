/*
 * Hosts the navigation page: a row of site logo buttons built from SiteRepository, plus a
 * MostBrowseFragment and a BrowseFragment added as child fragments into R.id.contain. The root
 * view is inflated once and kept when the view is recreated, while the child fragments are
 * recreated on every onViewCreated. Each logo button's view id is set to its index in sites, and
 * onClick uses that id to pick the site to open.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imageloader.core.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.bean.Site;
import com.sydarix.businesslogicproject.app.view.PullLayout;
import com.sydarix.businesslogicproject.provider.SiteRepository;
import com.sydarix.util.AppUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 上网导航主页面
 */
public final class NavigationFragment extends Fragment implements
		View.OnClickListener {
	private View rootView;
	private android.support.v4.app.FragmentManager fragmentManager;
	private List<Site> sites;
	private LinearLayout searchBar;
	private NavigationActivity activity;
	private MostBrowseFragment historyFragment;
	private BrowseFragment browseFragment;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (NavigationActivity) getActivity();
		// Loaded once per fragment instance. onCreateView and onClick both index into this list.
		this.sites = SiteRepository.getSites(this.activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root view is reused, but it is first removed from any old parent, because a
		// view that already has a parent cannot be added to another.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.net_navigation_fragment,
					null);
		} else {
			ViewGroup parent = (ViewGroup) this.rootView.getParent();
			if (parent != null) {
				parent.removeView(this.rootView);
			}
		}
		searchBar = (LinearLayout) rootView.findViewById(R.id.search_bar);
		PullLayout pullLayout = (PullLayout) rootView.findViewById(R.id.pullLayout);
		
		pullLayout.init();
		// Every searchBar child is cast to ImageView. Children past the end of sites become
		// INVISIBLE and keep their space, e.g. 6 children and 4 sites leave children 4 and 5
		// hidden.
		for (int i = 0; i < searchBar.getChildCount(); i++) {
			ImageView child = (ImageView) searchBar.getChildAt(i);
			if (i >= sites.size()) {
				child.setVisibility(View.INVISIBLE);
				continue;
			}else{
				Site site = sites.get(i);
				child.setVisibility(View.VISIBLE);
				ImageLoader.getInstance(activity.getApplicationContext(),activity.getString(R.string.cache_dir)).displayImage(site.logoUrl, child,1,R.drawable.chinamobile);
				// The new id replaces the layout id and is the index into sites that onClick
				// reads.
				child.setId(i);
				child.setOnClickListener(this);
			}
		}
		return this.rootView;
	}

	@Override
	public final void onClick(View v) {
		// v.getId() is the index set in onCreateView.
		Site site = this.sites.get(v.getId());
		this.activity.openSite(site);
	}

	public final void refreshBrowseFragment() {
		// Uses the BrowseFragment created by the latest onViewCreated, which is null before that
		// runs.
		AppUtils.execute(new LoadSitesTask(this.browseFragment));
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The child fragment manager is cached once. onDetach clears the Fragment's own reference
		// to it, not this field.
		if (this.fragmentManager == null) {
			this.fragmentManager = getChildFragmentManager();
		}
		this.activity = (NavigationActivity) getActivity();
		android.support.v4.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		// Each call replaces both fragment references with new instances. Any earlier ones are
		// removed before the new ones are added to R.id.contain.
		if (this.historyFragment != null) {
			transaction.remove(this.historyFragment);
		}
		this.historyFragment = new MostBrowseFragment();
		transaction.add(R.id.contain, this.historyFragment);
		if (this.browseFragment != null) {
			transaction.remove(this.browseFragment);
		}
		this.browseFragment = new BrowseFragment();
		transaction.add(R.id.contain, this.browseFragment);
		try {
			// commitAllowingStateLoss lets the transaction run even after state is saved. Any
			// exception is printed and the transaction is dropped.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child-manager field by reflection, so a later
			// getChildFragmentManager call builds a new one. Any failure, such as the field being
			// absent, is ignored.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Null until onViewCreated first runs; after each view recreation it returns the newly added
	 * instance.
	 */
	public final MostBrowseFragment getHistoryFragment() {
		return this.historyFragment;
	}
}
