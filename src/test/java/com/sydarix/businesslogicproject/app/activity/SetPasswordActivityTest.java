/*
 * Tests the pattern-lock screen in two runs. The first run refuses to save with nothing drawn,
 * then saves a drawn pattern. The second run finds a pattern saved and asks for it, rejects a
 * wrong pattern, and switches back to new-pattern mode only after the right one.
 */
package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LocusPassWordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

	/** Draws a pattern through the given dots (0-8, row by row) on a 300×300 pad. */
	private static void draw(SetPasswordActivity activity, int... dots) {
		// Each dot maps to the centre of a 100 px cell. For dot 5, x = 5 % 3 * 100 + 50 = 250 and
		// y = 5 / 3 * 100 + 50 = 150, which is row 1, column 2.
		LocusPassWordView pad = activity.passwordView;
		// The pad is laid out by hand so it has a 300×300 size and the touch coordinates fall on
		// its cells.
		pad.layout(0, 0, 300, 300);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < dots.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, dots[i] % 3 * 100 + 50, dots[i] / 3 * 100 + 50, 0));
		}
		// The up event ends the stroke; its position is not used for any dot.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void patternIsSetThenEnteredWrongAndRight() {
		SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		assertTrue(activity.isNewPassword);
		activity.findViewById(R.id.tvSave).performClick();
		assertFalse("nothing drawn, nothing saved", activity.isFinishing());

		draw(activity, 0, 1, 2, 5);
		// The stored password is the dot indices joined in drawing order.
		assertEquals("0125", activity.password);
		activity.findViewById(R.id.tvSave).performClick();
		assertTrue(activity.isFinishing());

		// A second instance sees the saved pattern and starts in verify mode rather than
		// new-pattern mode.
		activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		assertFalse(activity.isNewPassword);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		draw(activity, 0, 4, 8);
		assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isNewPassword);
		draw(activity, 0, 1, 2, 5);
		assertEquals("密码正确，请绘制新密码", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isNewPassword);
	}
}
