/*
 * Handles a tap on one of the four popup rows. It opens the matching screen, clears the red-point
 * flag for the settings and about rows, and dismisses the popup afterwards.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.app.activity.MessageCenterActivity;
import com.sydarix.businesslogicproject.app.activity.ShareMyAppActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficSettingActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuClickListener menuClick;

    MenuItemClickListener(MenuClickListener menuClick) {
        this.menuClick = menuClick;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // A position outside 0 to 3 leaves intent null, so nothing starts, but the popup still
        // closes.
        Intent intent = null;
        switch (position) {
        case 0:
            intent = new Intent(menuClick.activity.getApplicationContext(),
                    TrafficSettingActivity.class);
            // Clearing this key keeps the dot off the next time MenuClickListener builds the menu,
            // because it reads the same key.
            PropertyStore.putBoolean(menuClick.activity.getApplicationContext(),
                    "property_name", "traffic_notify_red_point", false);
            break;
        case 1:
            intent = new Intent(menuClick.activity.getApplicationContext(),
                    MessageCenterActivity.class);
            break;
        case 2:
            intent = new Intent(menuClick.activity.getApplicationContext(),
                    ShareMyAppActivity.class);
            break;
        case 3:
            intent = new Intent(menuClick.activity.getApplicationContext(),
                    com.sydarix.businesslogicproject.app.activity.AboutActivity.class);
            PropertyStore.putBoolean(menuClick.activity.getApplicationContext(),
                    "property_name", "about_red_point", false);
            break;
        }
        if (intent != null)
            menuClick.activity.startActivity(intent);
        // popupWindow was stored on the activity by MenuClickListener when the menu was shown.
        menuClick.activity.popupWindow.dismiss();
    }
}
