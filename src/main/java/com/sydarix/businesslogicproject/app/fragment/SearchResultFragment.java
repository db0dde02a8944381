/*
 * Lists stored visit history on the search page's second tab and opens a tapped entry in the
 * NavigationActivity. Touching the list hides the keyboard.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.adapter.HistoryListAdapter;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;

import java.util.ArrayList;

public final class SearchResultFragment extends Fragment {
	private Context context;
	private HistoryListAdapter adapter;
	private ListView listView;
	NavigationActivity activity;
	ArrayList<HotSite> records;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (NavigationActivity) getActivity();
		this.context = this.activity.getApplicationContext();
		return inflater.inflate(R.layout.net_first_search_result_fragment,
				null);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.listView = ((ListView) view.findViewById(R.id.listview_browseHistory));
		this.listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		// The list is filled before the item listener is attached.
		loadSearchResults();
		this.listView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	/**
	 * Requires onViewCreated to have run, since listView is set there. Each call builds a new
	 * adapter over a new records list, and SearchResultItemClickListener indexes that list by
	 * position, so the two stay in step.
	 */
	public final void loadSearchResults() {
		VisitHistoryDao.getInstance(this.context);
		// Passes an empty query string; the rows come from VisitHistoryDao.searchHistory.
		this.records = VisitHistoryDao.searchHistory("");
		this.adapter = new HistoryListAdapter(this.context, this.records, 0);
		this.listView.setAdapter(this.adapter);
	}
}
