package com.sydarix.businesslogicproject.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.sydarix.businesslogicproject.bean.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeHelperTest {
	@Test
	public void theUpdateNoticeOpensHomeWithTheUpdate() {
		Context c = RuntimeEnvironment.getApplication();
		UpdateInfo info = new Gson().fromJson("{apkUrl:'u',content:'新版',needUpdate:'1',forceUpdate:'0'}",
				UpdateInfo.class);
		NoticeHelper.showUpdateNotice(c, "p.DialTrafficActivity", android.R.drawable.sym_def_app_icon, "2.0",
				"上网管家版本更新", "2.0", info);
		Intent i = shadowOf(shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals("p.DialTrafficActivity", i.getAction());
		assertEquals("u 新版 1 0", i.getStringExtra("apk_url") + " " + i.getStringExtra("content") + " "
				+ i.getStringExtra("needupdate") + " " + i.getStringExtra("forceupdate"));
	}
}
