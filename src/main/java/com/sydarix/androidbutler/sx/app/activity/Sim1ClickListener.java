/*
 * Logs in with the SIM in slot 1 by passing the key imsi_1 and index 0 to chooseSim, along with
 * the context handed in when the choice was built.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.view.View;

/**
 * 选择卡槽1的SIM卡登录。
 * 
 * @see WelcomeActivity#checkSimCards(Context)
 */
final class Sim1ClickListener implements View.OnClickListener {
	final WelcomeActivity activity;
	final Context context;

	Sim1ClickListener(WelcomeActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		activity.chooseSim(context, "imsi_1", 0);
	}
}
