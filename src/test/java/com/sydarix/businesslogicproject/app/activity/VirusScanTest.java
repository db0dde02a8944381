/*
 * Robolectric tests of the full virus scan and the per-package ad scan. install registers fake
 * packages with the shadow package manager. scannedAll and adScan start a screen and poll for up
 * to 5000 ms until its background scan reports a result. In the full scan, resultState reads 1000
 * while a round runs, 1002 when it ends clean, and 1001 when a package on the scan's list is
 * found. The ad scan judges a package by the class names of the activities it declares. Uninstalls
 * are checked as ACTION_DELETE intents with a "package:" URI, after which the package is removed
 * from the shadow so the screens can see it gone.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ScanResultItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {

	/** Installs a package that declares the given activities. */
	private static PackageInfo install(String name, String... activities) {
		// Every activity shares the package's single ApplicationInfo, so each reads as part of
		// that app. With no names given, the array is empty.
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.activities = new ActivityInfo[activities.length];
		for (int i = 0; i < activities.length; i++) {
			info.activities[i] = new ActivityInfo();
			info.activities[i].name = activities[i];
			info.activities[i].packageName = name;
			info.activities[i].applicationInfo = info.applicationInfo;
		}
		// After this call the package appears in getInstalledPackages and in the package queries
		// the scans make.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	private static String rowResult(View row) {
		return ((TextView) row.findViewById(R.id.result)).getText().toString();
	}

	private static VirusScanAllActivity scannedAll(int state) throws Exception {
		final VirusScanAllActivity activity = Robolectric.buildActivity(VirusScanAllActivity.class).setup().get();
		// The scan starts during setup and runs off the test thread, so the test polls resultState
		// and does not read it once.
		await(() -> activity.resultState == state, 5000);
		return activity;
	}

	@Test
	public void fullScanWalksInstalledPackagesToCleanResult() throws Exception {
		install("com.example.one");
		install("com.example.two");
		// The count is taken after installing and covers every package present, not only the two
		// added here. The scan must report one result per installed package.
		int installed = RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0).size();
		VirusScanAllActivity activity = scannedAll(1002);

		assertEquals(installed, activity.scanResults.size());
		List<String> names = new ArrayList<String>();
		for (ScanResultItem item : activity.scanResults) {
			names.add(item.getPackageName());
		}
		assertTrue(names.containsAll(Arrays.asList("com.example.one", "com.example.two")));
		assertEquals("未发现安全风险", activity.resultText.getText().toString());
		// A clean result fills four summary rows. Row 0 names the scan type, and row 2 gives the
		// package count followed by "个".
		assertEquals(4, activity.noVirusLayout.getChildCount());
		assertEquals("全盘查杀", rowResult(activity.noVirusLayout.getChildAt(0)));
		assertEquals(installed + "个", rowResult(activity.noVirusLayout.getChildAt(2)));

		// "重新查杀" starts a new round over a cleared list
		activity.startButton.performClick();
		assertEquals(1000, activity.resultState);
		await(() -> activity.resultState == 1002, 5000);
		assertEquals(installed, activity.scanResults.size());
	}

	/** The ad scan's page for one package, once it shows the result. */
	private static ActivityController<AdActivity> adScan(PackageInfo info) throws Exception {
		// The package to scan travels to AdActivity as the Parcelable extra "packageInfo".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("packageInfo", info);
		ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
		final AdActivity activity = controller.get();
		await(() -> activity.resultLayout.getVisibility() == View.VISIBLE, 5000);
		return controller;
	}

	@Test
	public void adScanFindsAnAdPlatformByTheDeclaredComponentsAndOffersRemoval() throws Exception {
		AdActivity clean = adScan(install("com.example.clean", "com.example.clean.MainActivity")).get();
		assertEquals("未发现广告平台", clean.resultText.getText().toString());
		assertEquals(View.VISIBLE, clean.scanAllLayout.getVisibility());
		clean.findViewById(R.id.virus_scan_all).performClick();
		assertEquals(VirusScanAllActivity.class.getName(),
				shadowOf(clean).getNextStartedActivity().getComponent().getClassName());

		// One declared activity under com.baidu.mobads is enough for the package to count as
		// carrying an ad platform. The scan-all link is then hidden and uninstall is offered
		// instead.
		ActivityController<AdActivity> controller = adScan(install("com.example.ad", "com.example.ad.MainActivity",
				"com.baidu.mobads.AppActivity"));
		AdActivity activity = controller.get();
		assertEquals("此软件存在广告平台", activity.resultText.getText().toString());
		assertEquals(View.GONE, activity.scanAllLayout.getVisibility());
		activity.findViewById(R.id.app_uninstall).performClick();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.ad", uninstall.getDataString());
		shadowOf(activity.getPackageManager()).removePackage("com.example.ad");
		// Pausing, stopping and restarting the screen after the package is removed makes it check
		// again. It then reports that the uninstall succeeded.
		controller.pause().stop().restart();
		assertEquals("卸载成功!", activity.resultText.getText().toString());
	}

	@Test
	public void fullScanFindsAListedPackageAndOffersItsRemoval() throws Exception {
		install("com.example.one");
		// This package name is on the scan's list. The button turns into a removal button showing
		// the count, here 1.
		install("com.amtso.mobiletestfile");
		VirusScanAllActivity activity = scannedAll(1001);
		assertEquals("发现1个病毒", activity.resultText.getText().toString());
		assertEquals("清除病毒(1)", activity.startButton.getText().toString());
		assertEquals("病毒", rowResult(activity.virusAdapter.getView(0, null, activity.virusListView)));
		// a tap on the row, or 清除病毒, asks to uninstall it
		activity.virusListView.performItemClick(null, 0, 0);
		assertEquals("package:com.amtso.mobiletestfile", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.startButton.performClick();
		assertEquals(Intent.ACTION_DELETE, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(activity.getPackageManager()).removePackage("com.amtso.mobiletestfile");
		// The removal reaches the screen as an ACTION_PACKAGE_REMOVED broadcast. The receiver runs
		// on the main looper, so the looper is idled before the row is read.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.amtso.mobiletestfile")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已卸载", rowResult(activity.virusAdapter.getView(0, null, activity.virusListView)));
		// "清除病毒" asks to uninstall only what is still installed
		activity.startButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
