/*
 * Builds and shows a new more-menu popup on each click. It inflates a fresh list and fills it
 * through DialTrafficActivity.MoreItemAdapter with five parallel labels, icons and red-point
 * flags. It attaches MoreMenuItemClickListener and shows the PopupWindow under the title bar. The
 * list and popup are stored on the activity, where the item listener reaches popupWindow to
 * dismiss it.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydarix.util.PropertyStore;
import com.sydarix.businesslogicproject.R;

final class MorePopupClickListener implements View.OnClickListener {
    final DialTrafficActivity activity;

    MorePopupClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dial_traffic_more, null);// 加载布局文件
        // labels, icons and redFlags are parallel arrays. Their order must match the positions
        // handled in MoreMenuItemClickListener.
        String[] labels = {
            "\u63D0\u9192\u8BBE\u7F6E", "\u638C\u4E0A\u8425\u4E1A\u5385", "\u7BA1\u5BB6\u5206\u4EAB", "\u6D88\u606F\u4E2D\u5FC3", "\u5173\u4E8E\u7BA1\u5BB6"
        };
        int[] icons = {
            R.drawable.more_setting, R.drawable.more_business, R.drawable.more_share, R.drawable.more_message, R.drawable.more_about
        };
        // All five flags start false; only rows 0 and 4 can become true, from stored red-point
        // properties.
        boolean[] redFlags = new boolean[5];
        activity.listView = (ListView)contentView.findViewById(R.id.listview);
        // The defaults differ: the settings red point shows until it is cleared (default true),
        // while the about red point shows only once it has been set true.
        if (PropertyStore.getBoolean(activity, "property_name", "traffic_notify_red_point", true)) {
            redFlags[0] = true;
        }

        if (PropertyStore.getBoolean(activity.getApplicationContext(), "property_name", "about_red_point", false)) {
            redFlags[4] = true;
        }
        activity.listView.setAdapter(new DialTrafficActivity.MoreItemAdapter(activity, labels, icons, redFlags));

        activity.listView.setOnItemClickListener(new MoreMenuItemClickListener(this));
        activity.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the window can dismiss it.
        activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparents));
        activity.popupWindow.setOutsideTouchable(true);//设置外部是否可点击
        activity.popupWindow.setAnimationStyle(android.R.style.Animation);
        activity.popupWindow.update();
        activity.popupWindow.setTouchable(true);
        activity.popupWindow.setFocusable(true);
        // The popup is placed 15 px from the right edge and 25 px below the title bar's measured
        // height; for example, a 120 px title bar puts it 145 px from the top.
        int titleHeight = activity.titleContainer.getMeasuredHeight();
        activity.popupWindow.showAtLocation(activity.titleContainer, Gravity.TOP | Gravity.RIGHT, 15, titleHeight+25);
    }
}
