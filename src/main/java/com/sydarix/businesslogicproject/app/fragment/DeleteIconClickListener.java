/*
 * Bound to one grid position when created. A click reads the NaviItem there, removes it from
 * ReminderStore by its id, removes it from the adapter's list and redraws.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;

import com.sydarix.businesslogicproject.dao.ReminderStore;

/**
 * Deletes the shortcut whose delete icon was tapped, from the store and from the grid.
 */
final class DeleteIconClickListener implements View.OnClickListener {
	private final NaviDownloadFragment.HistoryGridAdapter adapter;
	private final int position;

	DeleteIconClickListener(NaviDownloadFragment.HistoryGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NaviDownloadFragment.NaviItem item = (NaviDownloadFragment.NaviItem) adapter.getItem(position);
		ReminderStore.getInstance(v.getContext()).removeById(item.id);
		// Removes by the index fixed at construction, so it is only right while no earlier row has
		// been removed since this row was bound.
		adapter.getItems().remove(position);
		adapter.notifyDataSetChanged();
	}
}
