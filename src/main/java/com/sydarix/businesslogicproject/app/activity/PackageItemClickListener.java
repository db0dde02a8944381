/*
 * Turns a tap on one block of the shop's grid into the order screen for that package. Each
 * listener holds the record list of its block and the block's number, and copies the tapped
 * record's fields into the extras of the intent that starts OrderTrafficToCharge.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.storetraffic.bean.TrafficRecord;

import java.util.List;

/**
 * A package of the shop's grid: opens OrderTrafficToCharge for it, with the block's index for its
 * colour.
 */
final class PackageItemClickListener implements AdapterView.OnItemClickListener {
	final OrderTrafficCenter center;
	private final List<TrafficRecord> records;
	private final int index;

	PackageItemClickListener(OrderTrafficCenter center, List<TrafficRecord> records, int index) {
		this.center = center;
		this.records = records;
		this.index = index;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes records directly, so the adapter must list the records in the
		// same order; a position past the list's end throws IndexOutOfBoundsException.
		TrafficRecord record = records.get(position);
		Intent intent = new Intent(center, OrderTrafficToCharge.class);
		intent.putExtra("id", record.getProductId());
		intent.putExtra("type", record.getType());
		intent.putExtra("is4g", record.getIs4g());
		intent.putExtra("scope", record.getScope());
		intent.putExtra("period", record.getPeriod());
		intent.putExtra("flag", record.getOrderFlag());
		// This is the block's number, the same for every package of this listener, not the tapped
		// position.
		intent.putExtra("index", index);
		intent.putExtra("Orderway", record.getOrderWay());
		center.startActivity(intent);
	}
}
