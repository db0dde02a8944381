/*
 * Handles a tap in the search engine list. It sets the chosen engine on the activity, records
 * which search URL openInput should use, selects the engine's tab and hides the list.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.bean.Site;
import com.sydarix.businesslogicproject.dao.UserSettings;

final class SearchBarItemClickListener implements AdapterView.OnItemClickListener {

	final SearchFragment fragment;

	SearchBarItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Site site = fragment.engines.get(position);
		fragment.activity.setSearchEngine(site);
		// Stores 0 for 百度 and 1 for 搜狗, the values openInput maps to their search URLs. Any other
		// entry leaves the stored value unchanged.
		if ("百度".equals(site.name)) {
			UserSettings.setComposingModel(fragment.activity, 0);
		} else if ("搜狗".equals(site.name)) {
			UserSettings.setComposingModel(fragment.activity, 1);
		}
		if (fragment.siteFragment == null) {
			fragment.siteFragment = SiteGridFragment.newInstance();
		}
		fragment.setCurrentTab(site.tabIndex);
		fragment.engineList.setVisibility(View.GONE);
	}
}
