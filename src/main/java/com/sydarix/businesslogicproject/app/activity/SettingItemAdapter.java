/*
 * Supplies the rows of a single-choice settings list for NetSettingActivity, where type selects
 * which name array is shown and which stored setting marks the checked row. Types 0, 1, 2, 3, 6, 8
 * and 9 are handled; any other type yields no rows, because getCount returns 0. Each row shows the
 * name at its position, with a radio button checked only when that position equals the index read
 * from UserSettings. The stored value must therefore be a position in the same array for a row to
 * appear checked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.UserSettings;

final class SettingItemAdapter
extends BaseAdapter {
    final NetSettingActivity activity;
    /**
     * Which setting list this adapter shows; it is fixed for each instance.
     */
    private final int type;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NetSettingActivity.SettingViewHolder holder;
        // Rows are recycled. A new view is inflated and its holder cached in the tag only when
        // convertView is null; otherwise the cached holder is reused, so every case below must set
        // both the text and the checked state.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.shownotifydialogxml, null);
            // SettingViewHolder is an inner class, so it needs an enclosing NetSettingActivity
            // instance.
            holder = this.activity.new SettingViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.settingtext);
            holder.radio = (RadioButton)convertView.findViewById(R.id.settingbutoon);
            convertView.setTag(holder);
        } else {
            holder = (NetSettingActivity.SettingViewHolder)convertView.getTag();
        }
        switch (this.type) {
            case 0: {
                holder.title.setText(this.activity.fontSizeNames[position]);
                // UserSettings is read for every row, so the check follows the stored value at
                // bind time; for example, a stored 2 checks only the third row.
                if (position == UserSettings.getFontTextsizeType(this.activity.getApplicationContext())) {
                    holder.radio.setChecked(true);
                    break;
                }
                // The radio must be cleared explicitly, because a recycled row may still be
                // checked from its previous position.
                holder.radio.setChecked(false);
                break;
            }
            case 1: {
                holder.title.setText(this.activity.webPageNames[position]);
                if (position == UserSettings.getOpenWebPage(this.activity.getApplicationContext())) {
                    holder.radio.setChecked(true);
                    break;
                }
                holder.radio.setChecked(false);
                break;
            }
            case 2: {
                holder.title.setText(this.activity.windowWayNames[position]);
                if (position == UserSettings.getOpenWindowWay(this.activity.getApplicationContext())) {
                    holder.radio.setChecked(true);
                    break;
                }
                holder.radio.setChecked(false);
                break;
            }
            case 3: {
                holder.title.setText(this.activity.readTypeNames[position]);
                if (position == UserSettings.getReadType(this.activity.getApplicationContext())) {
                    holder.radio.setChecked(true);
                    break;
                }
                holder.radio.setChecked(false);
                break;
            }
            case 6: {
                holder.title.setText(this.activity.composingNames[position]);
                if (position == UserSettings.getComposingModel(this.activity.getApplicationContext())) {
                    holder.radio.setChecked(true);
                    break;
                }
                holder.radio.setChecked(false);
                break;
            }
            case 8: {
                holder.title.setText(this.activity.composingSettingNames[position]);
                if (position == UserSettings.getComposingModelSetting(this.activity.getApplicationContext())) {
                    holder.radio.setChecked(true);
                    break;
                }
                holder.radio.setChecked(false);
                break;
            }
            case 9: {
                // No choice of this type is stored, so no row is checked.
                holder.title.setText(this.activity.extraNames[position]);
                holder.radio.setChecked(false);
                break;
            }
        }
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, because rows have no other key.
        return position;
    }

    @Override
    public final Object getItem(int position) {
        // Uses the same choice of array by type as getView; an unknown type returns null.
        return this.type == 0 ? this.activity.fontSizeNames[position] : (this.type == 1 ? this.activity.webPageNames[position] : (this.type == 2 ? this.activity.windowWayNames[position] : (this.type == 3 ? this.activity.readTypeNames[position] : (this.type == 6 ? this.activity.composingNames[position] : (this.type == 8 ? this.activity.composingSettingNames[position] : (this.type == 9 ? this.activity.extraNames[position] : null))))));
    }

    @Override
    public final int getCount() {
        // The count controls which positions getView is asked for, and 0 for an unknown type means
        // no rows are requested at all.
        return this.type == 0 ? this.activity.fontSizeNames.length : (this.type == 1 ? this.activity.webPageNames.length : (this.type == 2 ? this.activity.windowWayNames.length : (this.type == 3 ? this.activity.readTypeNames.length : (this.type == 6 ? this.activity.composingNames.length : (this.type == 8 ? this.activity.composingSettingNames.length : (this.type == 9 ? this.activity.extraNames.length : 0))))));
    }

    SettingItemAdapter(NetSettingActivity netSettingActivity, int type) {
        this.activity = netSettingActivity;
        this.type = type;
    }
}
