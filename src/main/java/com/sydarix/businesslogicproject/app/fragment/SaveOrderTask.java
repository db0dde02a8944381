package com.sydarix.businesslogicproject.app.fragment;

import com.sydarix.businesslogicproject.bean.NaviItem;
import com.sydarix.businesslogicproject.dao.ReminderStore;

/**
 * 保存Grid排序信息
 */
final class SaveOrderTask implements Runnable {
	private final GridDragListener listener;

	SaveOrderTask(GridDragListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Order is 1-based: the item at grid index 0 gets order 1. Items with id 0, such as the
		// trailing configuration entry, are skipped.
		for (int i = 0; i < listener.fragment.gridAdapter.getItems().size(); i++) {
			NaviDownloadFragment.NaviItem item = (NaviDownloadFragment.NaviItem) listener.fragment.gridAdapter.getItem(i);
			if (item.id != 0) {
				NaviItem navi = new NaviItem();
				navi.setUrl(item.url);
				navi.setImage(item.path);							
				navi.setSelfSort(i + 1);
				navi.setId(item.id);
				navi.setTitle(item.title);
				ReminderStore.getInstance(listener.fragment.activity).updateReminder(navi);
			}
		}
		ReminderStore.getInstance(listener.fragment.activity).assignSortPositions();
	}
}
