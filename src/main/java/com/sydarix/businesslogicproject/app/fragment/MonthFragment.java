/*
 * Builds the month list in code: one padded TextView per record from
 * TrafficRecordStore.getAllRecords, in the order that call returns them, stacked in a vertical
 * LinearLayout that becomes the fragment's view.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.provider.TrafficRecordStore;
import com.sydarix.util.AppUtils;

import java.util.ArrayList;

/**
 * Month page of the traffic plan: the traffic of each stored month, this month's last.
 */
public class MonthFragment extends Fragment {

	public static Fragment newInstance() {
		return new MonthFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		// The store is read on the main thread each time the view is created; an empty result
		// leaves an empty layout.
		ArrayList<TrafficEstimateMonthReport> reports = TrafficRecordStore.getInstance(getActivity()).getAllRecords();
		for (TrafficEstimateMonthReport report : reports) {
			TextView row = new TextView(getActivity());
			row.setPadding(16, 8, 16, 8);
			// A record with no date is labelled 本月; the total is passed to formatTraffic as a
			// string.
			row.setText((report.getDate() == null ? "本月" : report.getDate()) + "  "
					+ AppUtils.formatTraffic(String.valueOf(report.getTrafficTotal())));
			list.addView(row);
		}
		return list;
	}
}
