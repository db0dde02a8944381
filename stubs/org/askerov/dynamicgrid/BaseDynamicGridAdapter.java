package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DynamicGrid library's base adapter (org.askerov.dynamicgrid), which is not
 * served. It keeps its own copy of the items, in the order the user dragged them into; subclasses
 * only write getView.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {
	private final List<Object> items = new ArrayList<Object>();

	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this.items.addAll(items);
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

	/** Replaces the items. */
	public void set(List<?> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/** The items in their current order. */
	public List<Object> getItems() {
		return items;
	}

	/** Moves the item at from to position to, shifting those in between. */
	public void reorderItems(int from, int to) {
		items.add(to, items.remove(from));
		notifyDataSetChanged();
	}
}
