/*
 * Handles taps in the more-menu list built by MorePopupClickListener. The row position picks the
 * screen to open, two rows also clear their red-point flag, and the popup is dismissed afterwards.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.logic.UrlIntentFactory;
import com.sydarix.businesslogicproject.provider.ConfigProvider;

final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MorePopupClickListener owner;

    MoreMenuItemClickListener(MorePopupClickListener owner) {
        this.owner = owner;
    }


    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;

        // Positions follow the array order in MorePopupClickListener: 0 settings, 1 the URL under
        // config key URL_10086, 2 share, 3 message center, 4 about. Any other position sets no
        // intent.
        switch (position){
            case 0:
                intent = new Intent(owner.activity.getApplicationContext(), TrafficSettingActivity.class);
                // MorePopupClickListener reads this same key when it builds the popup, so once it
                // is false, later popups show no red point on row 0.
                PropertyStore.putBoolean(owner.activity.getApplicationContext(), "property_name", "traffic_notify_red_point", false);
                break;
            case 1:
                String url = ConfigProvider.getInstance(owner.activity.getApplicationContext()).getConfigValue(ConfigKey.URL_10086);
                intent = UrlIntentFactory.fromUrl(url);
                break;
            case 2:
                intent = new Intent(owner.activity.getApplicationContext(), ShareMyAppActivity.class);
                break;
            case 3:
                intent = new Intent(owner.activity.getApplicationContext(), MessageCenterActivity.class);
                break;
            case 4:
                intent = new Intent(owner.activity.getApplicationContext(), AboutActivity.class);
                PropertyStore.putBoolean(owner.activity.getApplicationContext(), "property_name", "about_red_point", false);
                break;
        }
        // Skips startActivity when no intent was set, such as for a position outside 0-4.
        if (intent != null){
            owner.activity.startActivity(intent);
        }
        // Runs on every tap, so the popup closes even when nothing is started.
        owner.activity.popupWindow.dismiss();
    }
}
