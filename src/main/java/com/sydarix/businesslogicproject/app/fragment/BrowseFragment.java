/*
 * Shows sites in a grid: onViewCreated hands the fragment to LoadSitesTask through
 * AppUtils.execute. querySites reads the rows from TrafficDatabase, and showSites stores them in
 * sites and fills the grid with their titles. A tap goes to BrowseSiteClickListener, which looks
 * the site up in sites by position.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.util.ArrayList;

/**
 * 网址导航: the sites of table web_site, by category; a tap opens the site.
 */
public final class BrowseFragment extends Fragment {
	private Context context;
	private GridView gridView;
	/**
	 * Starts empty and is replaced by showSites. The click listener indexes it by grid position,
	 * so it must match the titles in the adapter.
	 */
	ArrayList<HotSite> sites = new ArrayList<HotSite>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken from getActivity(), so the fragment must be attached when its view is created. It
		// is also used later for the query and the adapter.
		context = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.net_most_browse_fragment, container, false);
		((TextView) v.findViewById(R.id.title_name)).setText("网址导航");
		// This layout's move-up control is hidden on this screen.
		v.findViewById(R.id.move_up).setVisibility(View.GONE);
		gridView = (GridView) v.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new BrowseSiteClickListener(this));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppUtils.execute(new LoadSitesTask(this));
	}

	/** The sites that are not deleted, category by category. */
	final ArrayList<HotSite> querySites() {
		ArrayList<HotSite> list = new ArrayList<HotSite>();
		// Filters to type "1" and isdelete 0 and orders by parent_id, then indexsort, so sites
		// with the same parent come together in their sort order.
		Cursor cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.webSiteTable,
				new String[] { "title", "url" }, "type=? and isdelete=0", new String[] { "1" }, null, null,
				"parent_id, indexsort");
		// The finally closes the cursor even if reading a row throws.
		try {
			while (cursor.moveToNext()) {
				HotSite site = new HotSite();
				site.setTitle(cursor.getString(0));
				site.setUrl(cursor.getString(1));
				list.add(site);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	final void showSites(ArrayList<HotSite> list) {
		// Replaced before the adapter is set, so a tap on the new grid finds the matching site.
		sites = list;
		ArrayList<String> titles = new ArrayList<String>();
		for (HotSite site : list) {
			titles.add(site.getTitle());
		}
		// Only titles go into the grid; the URL is taken from sites when a cell is tapped.
		gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
	}
}
