package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.bean.HotSite;

import java.util.ArrayList;

/**
 * Reads BrowseFragment's sites off the main thread, then runs again on the fragment's view to
 * show them; a fragment without a view is left alone.
 */
final class LoadSitesTask implements Runnable {
	final BrowseFragment fragment;
	private ArrayList<HotSite> sites;

	LoadSitesTask(BrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		View view = fragment.getView();
		if (view == null) {
			return;
		}
		if (sites == null) {
			sites = fragment.querySites();
			view.post(this);
		} else {
			fragment.showSites(sites);
		}
	}
}
