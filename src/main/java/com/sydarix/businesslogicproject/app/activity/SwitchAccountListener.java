package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.util.PropertyStore;

/**
 * "切换帐户": forgets the signed-in account and starts over from the welcome screen, which then
 * shows the login; the home screen goes with the cleared task.
 */
final class SwitchAccountListener implements View.OnClickListener {
	final TrafficSettingActivity activity;

	SwitchAccountListener(TrafficSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PropertyStore.putBoolean(activity, "user_setting", "switch_user", true);
		PropertyStore.putString(activity, "property_name", "imsi_store_key", "");
		HzydService.sLoggedIn = false;
		Intent intent = new Intent(activity.getPackageName() + ".WelcomeActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
