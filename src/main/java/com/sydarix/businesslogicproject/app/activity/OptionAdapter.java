/*
 * Adapter for TrafficSettingActivity's option popups: the constructor picks one of the activity's
 * option arrays. getView inflates shownotifydialogxml rows and caches each row's text and radio in
 * an ItemHolder tag, so recycled rows skip the findViewById lookups. Radio states come from the
 * shared selectedOptions array, indexed by row, so the caller must fill it for the chosen popup
 * before the list is drawn.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * The choices of one option popup of TrafficSettingActivity: position 0 the lock-screen setting,
 * 1 the lock-screen reminder, 2 the notify style. A row's radio shows selectedOptions.
 */
final class OptionAdapter extends BaseAdapter {
	final TrafficSettingActivity activity;
	private final String[] options;

	OptionAdapter(TrafficSettingActivity activity, int position) {
		this.activity = activity;
		if (position == 0) {
			options = activity.lockSettingOptions;
		} else if (position == 1) {
			options = activity.lockScreenOptions;
		} else {
			// Any position other than 0 and 1 falls through to the notify options.
			options = activity.notifyOptions;
		}
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrafficSettingActivity.ItemHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, so the layout parameters of its root are not
			// applied.
			convertView = activity.inflater.inflate(R.layout.shownotifydialogxml, null);
			holder = activity.new ItemHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.settingtext);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.settingbutoon);
			convertView.setTag(holder);
		} else {
			holder = (TrafficSettingActivity.ItemHolder) convertView.getTag();
		}
		holder.textView.setText(options[position]);
		// selectedOptions needs at least as many entries as options; otherwise this index throws
		// for the last rows.
		holder.radioButton.setChecked(activity.selectedOptions[position]);
		return convertView;
	}
}
