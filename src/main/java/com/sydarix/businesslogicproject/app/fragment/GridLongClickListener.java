/*
 * A long press on any grid item sets the fragment's editMode flag and starts the grid's edit mode
 * and wobble animation. Returning true consumes the long click.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;

final class GridLongClickListener implements AdapterView.OnItemLongClickListener {
	final NaviDownloadFragment fragment;

	GridLongClickListener(NaviDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.editMode = true;
		fragment.historyGrid.startEditMode();
		fragment.historyGrid.startWobbleAnimation();
		return true;
	}
}
