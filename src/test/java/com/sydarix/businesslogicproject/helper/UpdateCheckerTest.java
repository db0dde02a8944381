/*
 * Checks that an update check through an offline context returns null and posts a failure message,
 * with arg1 1 and the network failure text, to the given handler.
 */
package com.sydarix.businesslogicproject.helper;

import static com.sydarix.TestStatics.offline;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	@Test
	public void aFailedCheckPostsItsReasonAsArg1One() {
		List<Message> posted = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message, because the looper recycles the original
				// once handleMessage returns.
				posted.add(Message.obtain(msg));
			}
		};
		assertNull(UpdateChecker.checkUpdate(offline(RuntimeEnvironment.getApplication()), handler));
		// Idling the main looper delivers the posted message before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, posted.get(0).arg1);
		assertEquals("网络连接失败，请稍后再试", posted.get(0).obj);
	}
}
