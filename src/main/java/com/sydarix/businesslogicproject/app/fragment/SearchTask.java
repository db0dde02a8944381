package com.sydarix.businesslogicproject.app.fragment;

import com.sydarix.businesslogicproject.app.adapter.HistoryListAdapter;
import com.sydarix.businesslogicproject.bean.HotSite;
import com.sydarix.businesslogicproject.dao.HotSiteDao;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;

import java.util.ArrayList;

/**
 * Finds the hot words, sites and visited pages that match the typed word off the main thread,
 * then runs again on the fragment's handler to list them.
 */
final class SearchTask implements Runnable {
	final SearchFragment fragment;
	private final String word;
	private ArrayList<HotSite> records;

	SearchTask(SearchFragment fragment, String word) {
		this.fragment = fragment;
		this.word = word;
	}

	@Override
	public void run() {
		if (records == null) {
			HotSiteDao.getInstance(fragment.context);
			VisitHistoryDao.getInstance(fragment.context);
			ArrayList<HotSite> list = HotSiteDao.searchHotwords(word);
			list.addAll(HotSiteDao.searchSites(word));
			list.addAll(VisitHistoryDao.searchHistory(word));
			records = list;
			fragment.handler.post(this);
		} else {
			fragment.historyRecords = records;
			fragment.historyAdapter = new HistoryListAdapter(fragment.context, records, fragment.searchMode);
			fragment.resultList.setAdapter(fragment.historyAdapter);
		}
	}
}
