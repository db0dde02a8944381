/*
 * Shows the account's phone number and the two amounts given to the constructor on the side panel,
 * then has DialTrafficActivity add the free call and SMS quotas.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.common.AccountManager;

/**
 * 在侧边栏显示号码、话费余额、本月已用话费以及免费通话、短信的余量，须在主线程运行。
 */
final class QuotaDisplayRunnable implements Runnable {
	final DialTrafficActivity activity;
	private final String remain;
	private final String hasUse;

	QuotaDisplayRunnable(DialTrafficActivity activity, String remain, String hasUse) {
		this.activity = activity;
		this.remain = remain;
		this.hasUse = hasUse;
	}

	@Override
	public final void run() {
		((TextView) activity.findViewById(R.id.tel)).setText(AccountManager.getInstance(activity.activityContext).getPhoneNumber());
		((TextView) activity.findViewById(R.id.balance)).setText(remain + "元");
		// Both amounts are shown as given with 元 appended, with no rounding; a null amount shows
		// as "null元".
		activity.chargeText.setText(hasUse + "元");
		// Runs after the amounts, so the panel is filled top to bottom in one pass on the same
		// thread.
		DialTrafficActivity.showFreeQuota(activity);
	}
}
