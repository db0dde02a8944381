package com.sydarix.businesslogicproject.app.fragment;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Keeps the fragment's edit mode, which shows the delete icons, in step with the grid's.
 */
final class GridStateListener implements DynamicGridView.OnEditModeChangeListener {
	final NaviDownloadFragment fragment;

	GridStateListener(NaviDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEditModeChanged(boolean inEditMode) {
		fragment.editMode = inEditMode;
	}
}
