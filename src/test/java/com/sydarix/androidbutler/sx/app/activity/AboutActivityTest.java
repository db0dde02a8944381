package com.sydarix.androidbutler.sx.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sydarix.TestStatics;
import com.sydarix.androidbutler.sx.R;
import com.sydarix.businesslogicproject.bean.UpdateInfo;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Test
	public void updateRowChecksTheServerThenShowsAKnownUpdateAndStaysUsable() throws Exception {
		TestStatics.reset();
		Application app = RuntimeEnvironment.getApplication();
		StubServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0", ((android.widget.TextView) activity.findViewById(R.id.txt_app_vesion)).getText().toString());

		activity.updateLayout.performClick();
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("您当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.updateLayout.isEnabled());

		// an update already announced is shown at once, and the row takes clicks again
		UpdateInfo info = new UpdateInfo();
		info.setContent("新版本");
		UpdateManager.getInstance(app, info);
		activity.updateLayout.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		assertTrue(activity.updateLayout.isEnabled());
	}
}
