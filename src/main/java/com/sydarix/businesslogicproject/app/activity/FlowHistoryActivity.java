/*
 * Base class for history list screens: subclasses supply a title, a table, a sort order and a
 * fill() that turns one cursor row into a map. onCreate queries the whole table through
 * TrafficDatabase and copies each row into a map with the keys date, total and detail. It binds
 * the maps to the list with a SimpleAdapter and shows the reminder view only when the table has no
 * rows. onResume and onPause report the page to the analytics agent under the concrete subclass's
 * simple name.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The day and month history screens: one table's rows, newest first, each as a date, a total and
 * a detail line.
 */
abstract class FlowHistoryActivity extends Activity {

	ListView listView;

	abstract String title();

	abstract String table();

	/** The sort order of the query, newest first. */
	abstract String order();

	/** The date, total and detail texts of the cursor's row. */
	abstract void fill(Cursor c, Map<String, String> row);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_history);
		((TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar)).setTitle(title());
		listView = (ListView) findViewById(R.id.listView);
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// With no columns and no selection, the query returns every row and column of table(),
		// sorted by order().
		Cursor c = TrafficDatabase.getInstance(this).query(table(), null, null, null, null, null, order());
		try {
			while (c.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				// fill() must put the date, total and detail keys, because the adapter below binds
				// exactly those three keys to the row views.
				fill(c, row);
				rows.add(row);
			}
		} finally {
			// The cursor is closed in finally, so an exception thrown inside fill() does not leave
			// it open.
			c.close();
		}
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.flow_history_item,
				new String[] { "date", "total", "detail" }, new int[] { R.id.txtDate, R.id.txtTotal, R.id.txtDetail }));
		findViewById(R.id.reminder).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The simple class name keeps each subclass apart in the page statistics, for example
		// MonthActivity.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
}
