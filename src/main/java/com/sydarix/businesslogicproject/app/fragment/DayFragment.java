/*
 * Builds the page in code as a vertical LinearLayout with one TextView per report from
 * TrafficRecordStore.getRecentRecords. Each row is labeled with the day key at the same index from
 * AppUtils.getDayKeys, and both totals are formatted by AppUtils.formatTraffic.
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
 * Day page of the traffic plan: the mobile traffic of each of the last seven days, in all and in
 * the idle hours, from the stored records.
 */
public class DayFragment extends Fragment {

	public static Fragment newInstance() {
		return new DayFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		String[] days = AppUtils.getDayKeys();
		ArrayList<TrafficEstimateMonthReport> reports = TrafficRecordStore.getInstance(getActivity()).getRecentRecords();
		// The loop runs over reports, not days, so days must hold at least as many keys as there
		// are reports. An empty report list gives an empty page.
		for (int i = 0; i < reports.size(); i++) {
			TextView row = new TextView(getActivity());
			// setPadding takes pixels, so the gaps do not scale with screen density.
			row.setPadding(16, 8, 16, 8);
			// The totals become strings first because formatTraffic takes a String.
			row.setText(days[i] + "  总流量 " + AppUtils.formatTraffic(String.valueOf(reports.get(i).getTrafficTotal())) + "  闲时 "
					+ AppUtils.formatTraffic(String.valueOf(reports.get(i).getFreeTrafficTotal())));
			list.addView(row);
		}
		return list;
	}
}
