/*
 * Checks the upgrade row of the about screen against a stub server that setUp starts fresh for
 * each test. Each test builds AboutActivity through Robolectric, clicks the upgrade view, and then
 * polls with await, because the version check answers asynchronously. Left at its own version, the
 * app gets only the up-to-date toast. With the installed versionName lowered before the activity
 * is built, a ConfirmDialog appears, and confirming it downloads the package and starts the
 * installer.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.awaitStarted;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.logic.ConfirmDialog;
import com.sydarix.businesslogicproject.logic.UpdateManager;

import java.nio.file.Files;
import java.nio.file.Paths;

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
		// Shared TestStatics state is reset before the server starts, so nothing from an earlier
		// test is carried into this one.
		TestStatics.reset();
		app = RuntimeEnvironment.getApplication();
		startServer(app);
	}

	@Test
	public void sameVersionIsToldUpToDate() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.upgrade).performClick();
		// The check runs after the click returns, so the test polls for up to 5000 ms for the
		// toast instead of asserting at once.
		await(() -> "您当前已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// No dialog at all shows that the up-to-date path stops at the toast.
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}

	@Test
	public void olderInstalledVersionShowsTheUpdateDialog() throws Exception {
		// This is changed before buildActivity, so the version the activity compares is 0.9, below
		// the 1.0 the seed names.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.upgrade).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 5000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("修复已知问题", UpdateManager.getInstance(app).getUpdateInfo().getContent());
		// 确定升级 downloads the server's update package and opens the installer with it
		dialog.findViewById(R.id.confirm_left).performClick();
		// This waits up to 15000 ms, which covers both the download and the installer start.
		Intent install = awaitStarted(15000, 0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Byte-for-byte equality proves that the file behind the intent's path is the server's
		// package, not just any file with the right MIME type.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/update.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
	}
}
