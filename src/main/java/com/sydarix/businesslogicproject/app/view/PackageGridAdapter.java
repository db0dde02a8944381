/*
 * Binds each TrafficRecord of one page to a reused or newly inflated grid cell and picks the
 * cell's background from one of two six-image tables. The page index picks the entry and the
 * record's 4G flag picks the table. The grid is set to three columns when the adapter is built.
 */
package com.sydarix.businesslogicproject.app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.OrderTrafficCenter;
import com.sydarix.storetraffic.bean.TrafficRecord;

import java.util.List;

/**
 * One page of a block of the traffic shop: each package with its size, name and price, on the
 * block's colour (index % 6, the 4G packages in the "_pro" shade), as OrderTrafficToCharge shows it.
 */
public class PackageGridAdapter extends BaseAdapter {
	/**
	 * PICS and PRO_PICS run in parallel: entry i of each is the same colour slot in its plain or
	 * 4G shade.
	 */
	private static final int[] PICS = { R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six };
	private static final int[] PRO_PICS = { R.drawable.one_pro, R.drawable.two_pro, R.drawable.three_pro, R.drawable.four_pro,
			R.drawable.five_pro, R.drawable.six_pro };
	private final OrderTrafficCenter center;
	private final List<TrafficRecord> records;
	private final int index;

	/**
	 * Building the adapter also changes the GridView it serves, fixing it at three columns.
	 */
	public PackageGridAdapter(OrderTrafficCenter center, List<TrafficRecord> records, int region, int index, GridView gridView) {
		this.center = center;
		this.records = records;
		this.index = index;
		gridView.setNumColumns(3);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field is set again below, so a recycled cell never shows stale data.
		View view = convertView != null ? convertView
				: LayoutInflater.from(center).inflate(R.layout.traffic_package_grid_item, parent, false);
		TrafficRecord record = records.get(position);
		TextView traffic = (TextView) view.findViewById(R.id.trafficText);
		traffic.setText(record.getTrafficSize() + "M");
		// Example: index 7 with a 4G record gives 7 % 6 = 1, so PRO_PICS[1]. Only getIs4g() == 1
		// counts as 4G; any other value uses PICS.
		traffic.setBackgroundResource((record.getIs4g() == 1 ? PRO_PICS : PICS)[index % 6]);
		((TextView) view.findViewById(R.id.name)).setText(record.getName());
		((TextView) view.findViewById(R.id.price)).setText(record.getPrice() + "元");
		return view;
	}
}
