/*
 * Applies the clear-history choice made with the dialog's three radio buttons. It stores the index
 * 0, 1 or 2 through UserSettings, shows the matching entry of optionTexts in the txtData view of
 * rootView, and deletes the visit history for that option (today, recent or all). The dialog is
 * dismissed and its reference cleared in every case, even when no button is checked.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dao.UserSettings;
import com.sydarix.businesslogicproject.dao.VisitHistoryDao;

final class ApplyCheckedSettingListener
implements View.OnClickListener {
    private final View rootView;
    final NetSettingActivity activity;

    @Override
    public final void onClick(View v) {
        TextView dataView = (TextView)this.rootView.findViewById(R.id.txtData);
        // These are independent ifs, not else-if, so each checked button applies its own setting
        // and deletion.
        if (this.activity.radioFirst.isChecked()) {
            UserSettings.setClearHistorySelf(this.activity.getApplicationContext(), 0);
            dataView.setText(this.activity.optionTexts[0]);
            // getInstance is called before each static delete, and its result is discarded.
            VisitHistoryDao.getInstance(this.activity.getApplicationContext());
            VisitHistoryDao.deleteToday();
        }
        if (this.activity.radioSecond.isChecked()) {
            UserSettings.setClearHistorySelf(this.activity.getApplicationContext(), 1);
            dataView.setText(this.activity.optionTexts[1]);
            VisitHistoryDao.getInstance(this.activity.getApplicationContext());
            VisitHistoryDao.deleteRecent();
        }
        if (this.activity.radioThird.isChecked()) {
            UserSettings.setClearHistorySelf(this.activity.getApplicationContext(), 2);
            dataView.setText(this.activity.optionTexts[2]);
            VisitHistoryDao.getInstance(this.activity.getApplicationContext());
            VisitHistoryDao.deleteAll();
        }
        this.activity.dialog.dismiss();
        // Clears the activity's reference to the dialog that was just dismissed.
        NetSettingActivity.setDialog(this.activity, null);
    }

    ApplyCheckedSettingListener(NetSettingActivity netSettingActivity, View view) {
        this.activity = netSettingActivity;
        this.rootView = view;
    }
}
