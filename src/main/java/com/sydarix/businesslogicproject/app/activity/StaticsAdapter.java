/*
 * Feeds the side list from two parallel arrays, where icons[i] and titles[i] form row i. Each
 * inflated row keeps an IconTextHolder as its tag, so recycled rows skip the view lookups.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * 侧边栏的流量详情列表，每行一个图标和标题。
 */
final class StaticsAdapter extends BaseAdapter {
	final DialTrafficActivity activity;
	/**
	 * Must be at least as long as icons: getCount uses icons.length while getItem and getView
	 * index titles with the same position.
	 */
	private final int[] icons;
	private final String[] titles;

	StaticsAdapter(DialTrafficActivity activity, int[] icons, String[] titles) {
		this.activity = activity;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public final int getCount() {
		return icons.length;
	}

	@Override
	public final Object getItem(int position) {
		return titles[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DialTrafficActivity.IconTextHolder holder;
		if (convertView == null) {
			// IconTextHolder is an inner class of DialTrafficActivity, so it is created through
			// the activity instance.
			holder = activity.new IconTextHolder();
			// Inflated with a null parent, so the layout params of menu_item's root are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.menu_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so only the icon and text are rebound
			// below.
			holder = (DialTrafficActivity.IconTextHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.text.setText(titles[position]);
		return convertView;
	}
}
