/*
 * Shows sites in a DragSortListView where tapping a row toggles whether the site is selected.
 * onCreateView wires the drag and touch listeners. onActivityCreated loads the sites from
 * SiteRepository into items, wraps them in a SiteListAdapter and installs the item-click listener.
 * toggleSite flips a row's checkbox and writes the new state, 1 for checked and 0 for unchecked,
 * to both the in-memory Site and the repository.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.SiteListAdapter;
import com.sydarix.businesslogicproject.app.view.DragSortListView;
import com.sydarix.businesslogicproject.bean.Site;
import com.sydarix.businesslogicproject.provider.SiteRepository;
import com.sydarix.util.PropertyStore;

import java.util.ArrayList;

public class DragSortFragment extends android.support.v4.app.ListFragment {

	private DragSortListView.DragListener dragListener = new SiteDragListener(this);
	private DragSortListView.TouchListener touchListener = new SiteTouchListener(this);
	ArrayList<Site> items;
	SiteListAdapter adapter;

	public static DragSortFragment newInstance() {
		return new DragSortFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dslv_fragment_main, null);
		DragSortListView dslv = (DragSortListView) root.findViewById(android.R.id.list);

		dslv.setDragListener(dragListener);
		dslv.setTouchListener(touchListener);
	      
		// The list itself is returned as the root rather than the inflated layout; ListFragment
		// accepts a ListView root, and getListView later hands it back for the cast to
		// DragSortListView.
		return dslv;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		items = SiteRepository.getSites(getActivity());
		adapter = new SiteListAdapter(getActivity(), items);
		setListAdapter(adapter);

		DragSortListView dslv = (DragSortListView) super.getListView();
		dslv.setOnItemClickListener(new SiteItemClickListener(this));
	}

	// 切换勾选状态并保存
	void toggleSite(String text, CheckBox checkBox, Site site, int position) {
		// CardIsMove is set to true under user_data on every toggle, whether the box ends up
		// checked or unchecked.
		PropertyStore.putBoolean(getActivity(), "user_data", "CardIsMove", true);
		checkBox.setChecked(!checkBox.isChecked());
		// The checkbox is read after it has been flipped, so an unchecked box becomes checked and
		// stores state 1. position must index items in the same order the adapter shows.
		if (checkBox.isChecked()) {
			items.get(position).setState(1);
			SiteRepository.updateState(getActivity(), 1, site.getId());
		} else {
			items.get(position).setState(0);
			SiteRepository.updateState(getActivity(), 0, site.getId());
		}
	}
}
