/*
 * Binds ScanResultItem rows in the order of the list it was given, recycling inflated rows. Each
 * row is labeled from its uninstalled and virus flags.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ScanResultItem;

import java.util.List;

/**
 * Rows of the virus scan: the app's label and its state (安全, 病毒 or 已卸载).
 */
public final class ScanResultAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Kept by reference: clearItems also empties the caller's list, and changes made elsewhere
	 * show after notifyDataSetChanged.
	 */
	private final List<ScanResultItem> items;

	public ScanResultAdapter(Context context, List<ScanResultItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Notifies right after clearing so the list redraws with zero rows.
	 */
	public final void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.scan_result_item, parent, false);
		}
		ScanResultItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.text)).setText(item.getAppLabel());
		TextView result = (TextView) convertView.findViewById(R.id.result);
		// Uninstalled wins over virus, so an item with both flags reads 已卸载. Only an item with
		// neither flag reads 安全.
		result.setText(item.isUninstalled() ? "已卸载" : item.isVirus() ? "病毒" : "安全");
		// Red only for a virus still installed. Uninstalled viruses and safe apps share the green
		// color; e.g. virus true with uninstalled true gives green.
		result.setTextColor(context.getResources().getColor(item.isVirus() && !item.isUninstalled() ? R.color.virus_scan_red : R.color.virus_scan_green));
		return convertView;
	}
}
