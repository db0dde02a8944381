/*
 * Saves the row picked in a NetSettingActivity settings dialog. settingType selects the key, the
 * picked position is stored as that setting's value, the matching name is shown in the txtData
 * view of rootView, and the dialog is closed. Types 0, 1, 2, 3 and 6 write straight to the
 * user_setting store under a named key, and type 8 goes through UserSettings.setComposingModel.
 * For any other type nothing is stored, but the row is still checked and the dialog still closes.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.UserSettings;

final class SettingItemClickListener
implements AdapterView.OnItemClickListener {
    private final int settingType;
    private final View rootView;
    final NetSettingActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View clickView, int position, long id) {
        // Found in rootView on each click, it receives the name of the picked entry.
        TextView dataView = (TextView)this.rootView.findViewById(R.id.txtData);
        switch (this.settingType) {
            case 0: {
                // The stored value is the list position; for example, picking the second font size
                // stores 1.
                PropertyStore.putInt(this.activity.getApplicationContext(), "user_setting", "fontTextsizeType", position);
                dataView.setText(this.activity.fontSizeNames[position]);
                break;
            }
            case 1: {
                PropertyStore.putInt(this.activity.getApplicationContext(), "user_setting", "openWebPage", position);
                dataView.setText(this.activity.webPageNames[position]);
                break;
            }
            case 2: {
                PropertyStore.putInt(this.activity.getApplicationContext(), "user_setting", "openWindowWay", position);
                dataView.setText(this.activity.windowWayNames[position]);
                break;
            }
            case 3: {
                PropertyStore.putInt(this.activity.getApplicationContext(), "user_setting", "readType", position);
                dataView.setText(this.activity.readTypeNames[position]);
                break;
            }
            case 6: {
                PropertyStore.putInt(this.activity.getApplicationContext(), "user_setting", "composingModel", position);
                dataView.setText(this.activity.composingNames[position]);
                break;
            }
            case 8: {
                UserSettings.setComposingModel(this.activity.getApplicationContext(), position);
                dataView.setText(this.activity.composingSettingNames[position]);
                break;
            }
        }
        ((RadioButton)clickView.findViewById(R.id.settingbutoon)).setChecked(true);
        // The clicked row's radio is checked before the dialog closes; the other rows are not
        // unchecked here.
        this.activity.dialog.dismiss();
        NetSettingActivity.setDialog(this.activity, null);
    }

    SettingItemClickListener(NetSettingActivity netSettingActivity, View rootView, int settingType) {
        this.activity = netSettingActivity;
        this.rootView = rootView;
        this.settingType = settingType;
    }
}
