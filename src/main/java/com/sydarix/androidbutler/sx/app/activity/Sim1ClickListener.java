package com.sydarix.androidbutler.sx.app.activity;

import android.content.Context;
import android.view.View;

import com.sydarix.androidbutler.sx.R;
import com.sydarix.util.PropertyStore;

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
		PropertyStore.putString(context, "property_name", "imsi_store_key",
				PropertyStore.getString(context, "property_name", "imsi_1", ""));
		activity.simSlot = 0;
		activity.findViewById(R.id.netLin).setVisibility(View.GONE);
		activity.showLoggingIn();
	}
}
