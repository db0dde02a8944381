/*
 * A Robolectric test of the floating window. It shows the window and takes the view added through
 * the shadowed window manager. It then feeds that view synthetic touch events and reads the layout
 * params' x and y to see whether the window moved.
 */
package com.sydarix.businesslogicproject.app.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sydarix.TestStatics;
import com.sydarix.util.PropertyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	/**
	 * Builds a one-off MotionEvent with zero down and event times and no meta state, and
	 * dispatches it straight into the view's touch handling.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void theWindowMovesOnlyWhenDraggableAndGoesToTheNearerSideWhenFixed() throws Exception {
		TestStatics.reset();
		Application app = RuntimeEnvironment.getApplication();
		FloatWindow.show(app);
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// The first view held by the shadow window manager is the one every touch below goes to.
		View v = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();

		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		touch(v, MotionEvent.ACTION_MOVE, 60, 130);
		// With no drag setting stored, a move 40 left and 30 down leaves x at 0.
		assertEquals(0, params.x);

		PropertyStore.putInt(app, "user_setting", "drag", 1);
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		touch(v, MotionEvent.ACTION_MOVE, 60, 130);
		// Down at (100,100), then a move to (60,130): x becomes 40 (100 − 60) and y becomes 30
		// (130 − 100).
		assertEquals(40, params.x);
		assertEquals(30, params.y);
		touch(v, MotionEvent.ACTION_UP, 60, 130);
		// Lifting the finger keeps the dragged x while fixed is unset.
		assertEquals(40, params.x);

		PropertyStore.putInt(app, "user_setting", "fixed", 1);
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		touch(v, MotionEvent.ACTION_UP, 100, 100);
		// Once fixed is 1, a tap with no movement puts x back to 0.
		assertEquals(0, params.x);
	}
}
