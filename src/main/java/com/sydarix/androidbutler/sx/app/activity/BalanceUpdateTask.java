/*
 * Runnable that fills the traffic screen's phone number, balance and charge amount, appending "元"
 * to both amounts. It sets view text, so it must run on the UI thread.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.widget.TextView;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.common.AccountManager;

final class BalanceUpdateTask implements Runnable {
    private final String amount;
    final DialTrafficActivity activity;
    private final String balance;

    BalanceUpdateTask(DialTrafficActivity activity, String balance, String amount) {
        this.activity = activity;
        this.balance = balance;
        this.amount = amount;
    }

    @Override
    public final void run() {
        ((TextView) this.activity.findViewById(R.id.tel)).setText(AccountManager.getInstance(
                this.activity.getApplicationContext()).getPhoneNumber());

        ((TextView) this.activity.findViewById(R.id.balance)).setText(this.balance + "元");
        // chargeView is a field the activity holds, unlike the two views looked up by id above.
        this.activity.chargeView.setText(this.amount + "元");
    }
}
