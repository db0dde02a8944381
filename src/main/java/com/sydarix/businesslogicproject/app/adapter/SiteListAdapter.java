/*
 * Binds Site entries to site_list_item rows through the activity's LayoutInflater, recycling rows.
 * The list is kept by reference, so reordering or editing it and calling notifyDataSetChanged
 * updates the rows.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.Site;

import java.util.ArrayList;

/**
 * Rows of the search-bar sites: a box checked when the site is shown (state 1), its name and the
 * drag handle.
 */
public final class SiteListAdapter extends BaseAdapter {
	private final FragmentActivity activity;
	private final ArrayList<Site> items;

	public SiteListAdapter(FragmentActivity activity, ArrayList<Site> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.site_list_item, parent, false);
		}
		Site site = items.get(position);
		((CheckBox) convertView.findViewById(R.id.site_check)).setChecked(site.state == 1);
		((TextView) convertView.findViewById(R.id.site_name)).setText(site.name);
		return convertView;
	}
}
