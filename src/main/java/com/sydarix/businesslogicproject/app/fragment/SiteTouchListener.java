package com.sydarix.businesslogicproject.app.fragment;

import com.sydarix.businesslogicproject.app.view.DragSortListView;
import com.sydarix.businesslogicproject.provider.SiteRepository;

/**
 * Stores the sites' order when a dragged site is dropped.
 */
final class SiteTouchListener implements DragSortListView.TouchListener {
	final DragSortFragment fragment;

	SiteTouchListener(DragSortFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void drop(int position) {
		for (int i = 0; i < fragment.items.size(); i++) {
			SiteRepository.updateSequence(fragment.getActivity(), i + 1, fragment.items.get(i).getId());
		}
	}
}
