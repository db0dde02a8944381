/*
 * Resolves the manifest's launcher activity from a MAIN/LAUNCHER intent and follows the chain of
 * screens it hands on to. Each screen is created, and if it finishes in onCreate, the intent it
 * started is resolved and created in turn. Only the last screen is carried on to visible. Its
 * visible texts are then gathered and compared, together with the path of screen names, against
 * the expected first start.
 */
package com.sydarix.androidbutler.sx;

import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start: the stub server, then the app as Android starts it (the launcher activity
 * that the manifest names, and each screen it hands on to while it finishes), printing what the
 * first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startsTheLauncherActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		startServer(app);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Activity screen = null;
		StringBuilder path = new StringBuilder();
		// Ends when a screen does not finish in onCreate, or finishes without starting another;
		// screen then holds the last one created.
		while (intent != null) {
			String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
			ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
			screen = c.get();
			path.append(path.length() > 0 ? " -> " : "").append(screen.getClass().getSimpleName());
			// A screen that finishes in onCreate is passed over, as Android passes it over, and
			// only the intent it started is followed.
			intent = screen.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
			if (intent == null)
				c.start().postCreate(null).resume().visible();
		}
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("Started: " + path + "\nFirst screen shows: " + texts);
		// what the README says a first start prints
		assertEquals("WelcomeActivity -> GuidePageActivity", path.toString());
		assertEquals("[进入应用, 上网管家]", texts.toString());
	}

	/**
	 * Walks depth first in child order, so texts lists the views top-down as they are nested. A
	 * view that is not visible hides its whole subtree, and text views with empty text are left
	 * out.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
