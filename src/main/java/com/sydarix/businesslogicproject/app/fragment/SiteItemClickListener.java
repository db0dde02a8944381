package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.Site;

/**
 * A tap on a site shows or hides it.
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final DragSortFragment fragment;

	SiteItemClickListener(DragSortFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Site site = fragment.items.get(position);
		fragment.toggleSite(site.name, (CheckBox) view.findViewById(R.id.site_check), site, position);
	}
}
