/*
 * After a drag-and-drop in the grid, saves the new order on a new thread through SaveOrderTask, so
 * the drop callback returns without waiting on storage.
 */
package com.sydarix.businesslogicproject.app.fragment;

import org.askerov.dynamicgrid.DynamicGridView;

final class GridDragListener implements DynamicGridView.OnDropListener {
	final NaviDownloadFragment fragment;

	GridDragListener(NaviDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionDrop() {
		new Thread(new SaveOrderTask(this)).start();
	}
}
