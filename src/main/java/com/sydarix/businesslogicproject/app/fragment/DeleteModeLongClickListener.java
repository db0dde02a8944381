/*
 * Long-pressing a grid cell shows that cell's close icon and puts the fragment into delete mode.
 */
package com.sydarix.businesslogicproject.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.R;

final class DeleteModeLongClickListener implements AdapterView.OnItemLongClickListener {

	final MostBrowseFragment fragment;

	DeleteModeLongClickListener(MostBrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Entries merged in from the site table have a visit count of 0, so they never get a close
		// icon.
		if (fragment.records != null && fragment.records.get(position).getVisitCount() != 0) {
			View icon = view.findViewById(R.id.imageView_close);
			icon.setVisibility(View.VISIBLE);
			fragment.editMode = true;
		}
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

}
