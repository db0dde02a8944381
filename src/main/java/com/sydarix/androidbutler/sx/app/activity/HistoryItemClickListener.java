/*
 * Item click handler for the history list that opens a screen by position: 0 for day history, 1
 * for month history.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.DayHistoryActivity;
import com.sydarix.businesslogicproject.app.activity.MonthActivity;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final DialTrafficActivity activity;

    HistoryItemClickListener(DialTrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter,
            View view, int position, long id) {
        Intent intent = null;
        switch (position) {
        case 0:
            intent = new Intent(this.activity.getApplicationContext(),
                    DayHistoryActivity.class);
            break;
        case 1:// 月历史
            intent = new Intent(this.activity.getApplicationContext(),
                    MonthActivity.class);
            break;
        default:
            break;
        }
        // The intent is built from the application context, but it is started through the
        // activity, so the new screen opens in the activity's task.
        this.activity.startActivity(intent);
    }
}
