/*
 * Checks the about screen's update row against the stub server. A click while no update is known
 * asks the server and toasts the up-to-date message. A click once UpdateManager holds an
 * UpdateInfo opens a ConfirmDialog at once. After each click the row must still be enabled.
 */
package com.sydarix.androidbutler.sx.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Test
	public void updateRowChecksTheServerThenShowsAKnownUpdateAndStaysUsable() throws Exception {
		// Clears the UpdateManager singleton left by earlier tests, so the first click finds no
		// update and has to ask the server.
		TestStatics.reset();
		Application app = RuntimeEnvironment.getApplication();
		startServer(app);
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0", ((android.widget.TextView) activity.findViewById(R.id.txt_app_vesion)).getText().toString());

		activity.updateLayout.performClick();
		// The server answer arrives on another thread, so the toast is polled for rather than read
		// right after the click.
		await(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("您当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.updateLayout.isEnabled());

		// an update already announced is shown at once, and the row takes clicks again
		UpdateInfo info = new UpdateInfo();
		info.setContent("新版本");
		UpdateManager.getInstance(app, info);
		activity.updateLayout.performClick();
		// No wait here: the dialog has to be open when the click returns, with no server round
		// trip.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		assertTrue(activity.updateLayout.isEnabled());
	}
}
