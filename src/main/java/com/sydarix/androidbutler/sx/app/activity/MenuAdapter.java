/*
 * List adapter for popup menu rows that draws each position's icon and title from two parallel
 * arrays. Rows are recycled: a view is inflated only when none is passed in, and the ItemViews
 * holder stored in its tag avoids repeated findViewById calls.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.androidbutler.sx.R;

final class MenuAdapter extends BaseAdapter {
    private final int[] icons;
    final DialTrafficActivity activity;
    /**
     * Must be at least as long as icons, because getCount uses icons.length.
     */
    private final String[] titles;

    MenuAdapter(DialTrafficActivity activity, int[] icons,
            String[] title) {
        this.activity = activity;
        this.icons = icons;
        this.titles = title;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DialTrafficActivity.ItemViews itemViews = null;
        if (view == null) {
            // ItemViews is an inner class of the activity, so it is created through the activity
            // instance.
            itemViews = this.activity.new ItemViews();
            view = LayoutInflater.from(this.activity.getApplicationContext())
                    .inflate(R.layout.menu_item, null);
            view.setTag(itemViews);

            itemViews.iconView = (ImageView) view.findViewById(R.id.icon);
            itemViews.textView = (TextView) view.findViewById(R.id.title);
        } else {
            itemViews = (DialTrafficActivity.ItemViews) view.getTag();
        }

        itemViews.iconView.setImageResource(this.icons[position]);
        itemViews.textView.setText(this.titles[position]);
        return view;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0 and a null item, so callers can only tell rows apart by position.
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final int getCount() {
        return this.icons.length;
    }
}
