package com.sydarix.businesslogicproject.app.fragment;

import com.sydarix.businesslogicproject.app.view.DragSortListView;

/**
 * Moves the dragged site to the row the finger is over.
 */
final class SiteDragListener implements DragSortListView.DragListener {
	final DragSortFragment fragment;

	SiteDragListener(DragSortFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void drag(int from, int to) {
		fragment.items.add(to, fragment.items.remove(from));
		fragment.adapter.notifyDataSetChanged();
	}
}
