package com.sydarix.businesslogicproject.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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
		UpdateInfo u = new UpdateInfo();
		u.setApkUrl("a");
		u.setContent("b");
		u.setNeedUpdate("1");
		u.setForceUpdate("0");
		NoticeHelper.showUpdateNotice(c, "p.Home", android.R.drawable.sym_def_app_icon, "2", "t", "2", u);
		Intent i = shadowOf(shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals("p.Home a b 1 0", i.getAction() + " " + i.getStringExtra("apk_url") + " "
				+ i.getStringExtra("content") + " " + i.getStringExtra("needupdate") + " "
				+ i.getStringExtra("forceupdate"));
	}
}
