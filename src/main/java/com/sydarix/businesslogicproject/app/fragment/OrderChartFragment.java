/*
 * refresh collects label and value pairs and showBars draws one column per pair: the value, a bar
 * scaled against the largest value, and the label. Mode "order" takes the last six month records
 * and divides their totals by 1048576 for MB. Any other mode reads up to seven rows of the
 * day-flow table, newest first, and reverses them so the oldest comes first. onCreateView reads
 * the mode argument and draws once, and refresh may be called again later to redraw.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.provider.TrafficRecordStore;
import com.sydarix.storetraffic.database.TrafficDatabase;
import com.sydarix.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the traffic used: mode "dialTraffic" (home screen) shows the last seven days that
 * the server billed, mode "order" (traffic shop) the last six months.
 */
public class OrderChartFragment extends Fragment {
	/**
	 * Height in dp of the tallest bar; the largest value fills it and the others scale linearly.
	 */
	private static final int MAX_BAR_DP = 90;
	private String mode;
	private TextView titleView;
	private LinearLayout bars;

	public static OrderChartFragment newInstance(String mode) {
		OrderChartFragment fragment = new OrderChartFragment();
		Bundle args = new Bundle();
		args.putString("mode", mode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Missing arguments, or a missing mode key, leave a mode other than "order", which takes
		// the seven-day branch.
		mode = getArguments() == null ? "" : getArguments().getString("mode");
		View view = inflater.inflate(R.layout.order_chart, container, false);
		titleView = (TextView) view.findViewById(R.id.chart_title);
		bars = (LinearLayout) view.findViewById(R.id.chart_bars);
		refresh();
		return view;
	}

	/** Draws the bars again from the stored traffic. */
	public void refresh() {
		if (bars == null || getActivity() == null) {
			return;
		}
		Context context = getActivity().getApplicationContext();
		List<String> labels = new ArrayList<String>();
		List<Float> values = new ArrayList<Float>();
		if ("order".equals(mode)) {
			titleView.setText("近六个月流量使用(MB)");
			ArrayList<TrafficEstimateMonthReport> months = TrafficRecordStore.getInstance(context).getAllRecords();
			// subList keeps only the last six records, or all of them when there are fewer; with
			// 10 records it takes indices 4 to 9.
			for (TrafficEstimateMonthReport month : months.subList(Math.max(0, months.size() - 6), months.size())) {
				String date = month.getDate();
				// The characters from index 5 on must parse as an integer, so leading zeros drop
				// ("03" becomes 3月); any other text throws NumberFormatException.
				labels.add(date == null ? "本月" : Integer.parseInt(date.substring(5)) + "月");
				values.add(month.getTrafficTotal() / 1048576f);
			}
		} else {
			titleView.setText("近七日流量使用(MB)");
			// Rows are sorted by billday descending and limited to "7", so only the newest seven
			// days are read.
			Cursor cursor = TrafficDatabase.getInstance(context).query(TrafficDatabase.TABLE_DAY_FLOW,
					new String[] { "billday", "totalres" }, null, null, null, null, "billday desc", "7");
			try {
				while (cursor.moveToNext()) {
					String day = cursor.getString(0);
					// Inserting at index 0 reverses the descending rows so the oldest day ends up
					// first; the label joins characters 4 to 5 and the remainder with a dash, so
					// billday needs at least six characters.
					labels.add(0, day.substring(4, 6) + "-" + day.substring(6));
					// totalres is parsed as a float and used as is, unlike month totals, which are
					// divided before charting.
					values.add(0, Float.parseFloat(cursor.getString(1)));
				}
			} finally {
				// Closing in finally releases the cursor even when a substring or parse call
				// throws.
				cursor.close();
			}
		}
		showBars(labels, values);
	}

	private void showBars(List<String> labels, List<Float> values) {
		bars.removeAllViews();
		float max = 0;
		for (float value : values) {
			max = Math.max(max, value);
		}
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < values.size(); i++) {
			LinearLayout column = new LinearLayout(getActivity());
			column.setOrientation(LinearLayout.VERTICAL);
			column.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			column.addView(text(AppUtils.formatFloat(values.get(i))));
			View bar = new View(getActivity());
			bar.setBackgroundColor(getResources().getColor(R.color.chart_bar));
			// Height is value/max of MAX_BAR_DP in pixels: value 30, max 60 and density 2 give 0.5
			// × 90 × 2 = 90 px; when every value is 0, max stays 0 and height is 0.
			int height = max > 0 ? Math.round(values.get(i) / max * MAX_BAR_DP * density) : 0;
			// Bars are 16 dp wide and at least 1 px tall, so a zero value still shows a line.
			column.addView(bar, new LinearLayout.LayoutParams(Math.round(16 * density), Math.max(1, height)));
			column.addView(text(labels.get(i)));
			// Width 0 with weight 1 shares the row equally among the columns.
			bars.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
	}

	private TextView text(String value) {
		TextView view = new TextView(getActivity());
		view.setText(value);
		view.setTextSize(10);
		view.setGravity(Gravity.CENTER);
		return view;
	}
}
