/*
 * Each time the WebView finishes a page, builds a BrowseRecord from the URL, the page title and
 * the current date-time, and saves it through the VisitHistoryDao instance.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydarix.businesslogicproject.bean.BrowseRecord;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;
import com.sydarix.util.AppUtils;

/**
 * Keeps the browser's pages in the browser and records each loaded page in the history.
 */
final class VisitRecordingClient extends WebViewClient {
	final NavigationActivity activity;

	VisitRecordingClient(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		BrowseRecord record = new BrowseRecord();
		record.setUrl(url);
		// A page with no title is recorded under its address, e.g. an empty getTitle() stores the
		// URL as the title.
		record.setTitle(TextUtils.isEmpty(view.getTitle()) ? url : view.getTitle());
		record.setDate(AppUtils.getCurrentDateTime());
		VisitHistoryDao.getInstance(activity.getApplicationContext()).saveVisit(record);
	}
}
