/*
 * Handles the guide's enter button: it stores the current version name under is_show_guide_pages
 * so WelcomeActivity skips the guide until the version changes, then opens the welcome screen when
 * no IMSI key is stored, or otherwise opens DialTrafficActivity in a fresh task and finishes the
 * guide.
 */
package com.sydarix.androidbutler.sx.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sydarix.util.AppUtils;
import com.sydarix.util.PropertyStore;

/**
 * 进入应用按钮的事件监听器。
 * 
 * @see GuidePageActivity
 */
final class GuideEnterClickListener implements View.OnClickListener {

	final GuidePageActivity guidePage;

	GuideEnterClickListener(GuidePageActivity page) {
		this.guidePage = page;
	}

	@Override
	public final void onClick(View v) {
		String imsiOfKey = PropertyStore.getString(this.guidePage, "property_name",
				"imsi_store_key", "");
		PropertyStore.putString(this.guidePage.getApplicationContext(), "user_setting",
				"is_show_guide_pages", AppUtils.getVersionName(this.guidePage.getApplicationContext()));
		if (TextUtils.isEmpty(imsiOfKey)) {
			this.guidePage.startWelcome();
		} else {
			Intent intent = new Intent(this.guidePage.getPackageName() + ".DialTrafficActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.guidePage.startActivity(intent);
			this.guidePage.finish();
		}
	}
}
