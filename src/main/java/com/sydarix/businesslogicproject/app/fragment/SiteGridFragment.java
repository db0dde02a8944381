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

import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.storetraffic.database.TrafficDatabase;

import java.util.ArrayList;

/**
 * Page 0 of the search page: the hot words of the chosen search tab (the search-bar site's type,
 * matched against the words' searchtype); a tap searches the word or opens its address.
 */
public final class SiteGridFragment extends Fragment {
	private int tab;
	private Context context;
	private GridView gridView;
	ArrayList<HotSite> words = new ArrayList<HotSite>();

	public static SiteGridFragment newInstance() {
		return new SiteGridFragment();
	}

	public void setCurrentTab(int index) {
		this.tab = index;
		if (gridView != null) {
			load();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		gridView = new GridView(context);
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(new HotwordClickListener(this));
		load();
		return gridView;
	}

	private void load() {
		ArrayList<HotSite> list = new ArrayList<HotSite>();
		ArrayList<String> titles = new ArrayList<String>();
		Cursor cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.hotwordTable,
				new String[] { "hotword", "url" }, "isdelete=0 and searchtype like ?", new String[] { "%" + tab + "%" },
				null, null, "hotlevel desc");
		try {
			while (cursor.moveToNext()) {
				HotSite word = new HotSite();
				word.setTitle(cursor.getString(0));
				word.setUrl(cursor.getString(1));
				list.add(word);
				titles.add(word.getTitle());
			}
		} finally {
			cursor.close();
		}
		words = list;
		gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
	}
}
