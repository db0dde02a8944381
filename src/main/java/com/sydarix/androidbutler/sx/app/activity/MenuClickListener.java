/*
 * Opens the traffic screen's "more" popup. It inflates the content, fills the list with four
 * entries and their red-dot flags, and routes item taps to MenuItemClickListener. It then shows a
 * focusable, outside-touchable PopupWindow under the title bar. The list and window are stored on
 * the activity so MenuItemClickListener can dismiss the window later.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydarix.util.PropertyStore;
import com.sydarix.androidbutler.sx.R;

final class MenuClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    MenuClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.dial_traffic_more, null);

        // Titles, icons and red-point flags are parallel arrays: index 0 is settings, 1 message
        // center, 2 share, 3 about.
        String titles[] = { "提醒设置", "消息中心", "管家分享", "关于管家" };
        int icons[] = { R.drawable.more_setting, R.drawable.more_message,
                R.drawable.more_share, R.drawable.more_about };
        // Indexes 1 and 2 stay false, so only settings and about can show a red dot.
        boolean redPoints[] = new boolean[4];

        activity.popupList = (ListView) contentView.findViewById(R.id.listview);

        // The settings dot defaults to on until the key is cleared; the about dot defaults to off.
        if (PropertyStore.getBoolean(activity, "property_name",
                "traffic_notify_red_point", true)) {
            redPoints[0] = true;
        } else {
            redPoints[0] = false;
        }

        if (PropertyStore.getBoolean(activity.getApplicationContext(), "property_name",
                "about_red_point", false)) {
            redPoints[3] = true;
        } else {
            redPoints[3] = false;
        }

        activity.popupList.setAdapter(new DialTrafficActivity.DialMoreAdapter(activity,
                titles, icons, redPoints));

        activity.popupList
                .setOnItemClickListener(new MenuItemClickListener(this));

        activity.popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup has a background drawable so that touches outside it can dismiss it.
        activity.popupWindow.setBackgroundDrawable(activity.getResources()
                .getDrawable(R.color.transparents));
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow
                .setAnimationStyle(android.R.style.Animation);
        activity.popupWindow.update();
        activity.popupWindow.setTouchable(true);
        activity.popupWindow.setFocusable(true);

        // The popup sits 15 px from the right edge and 25 px below the title container's measured
        // height; for example, a 120 px title bar puts its top at 145 px.
        int height = activity.titleContainer.getMeasuredHeight();

        activity.popupWindow.showAtLocation(activity.titleContainer,
                Gravity.TOP | Gravity.RIGHT, 15, height + 25);
    }
}
