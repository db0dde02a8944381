package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update row of 关于管家 against the stub server, whose seed names version 1.0 (the manifest's). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		app = RuntimeEnvironment.getApplication();
		startServer(app);
	}

	@Test
	public void sameVersionIsToldUpToDate() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.upgrade).performClick();
		await(() -> "您当前已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}

	@Test
	public void olderInstalledVersionShowsTheUpdateDialog() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.upgrade).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 5000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("修复已知问题", UpdateManager.getInstance(app).getUpdateInfo().getContent());
	}
}
