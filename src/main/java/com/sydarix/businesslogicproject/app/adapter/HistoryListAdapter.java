/*
 * Binds HotSite items to the platform two-line row, with the title in text1 and the address in
 * text2. Rows are inflated only when convertView is null and reused otherwise. The mode decides
 * whether an empty address hides the second line.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.bean.HotSite;

import java.util.ArrayList;

/**
 * Rows of visited pages and search suggestions: the title, and under it the address (mode 0, the
 * history, always shows it; the suggestions only when they have one).
 */
public final class HistoryListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<HotSite> items;
	/**
	 * 0 keeps the address line visible even when the URL is empty; any other value hides it when
	 * the URL is null or empty.
	 */
	private final int mode;

	public HistoryListAdapter(Context context, ArrayList<HotSite> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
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
			// Inflated against parent with attachToRoot false, so the parent's layout params apply
			// while the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		HotSite site = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(site.getTitle());
		TextView url = (TextView) convertView.findViewById(android.R.id.text2);
		url.setText(site.getUrl());
		// Set on every bind because a recycled row may still be GONE from an earlier item, e.g. in
		// mode 1 a row that showed an item without a URL, then reused for one with a URL.
		url.setVisibility(mode == 0 || !TextUtils.isEmpty(site.getUrl()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
