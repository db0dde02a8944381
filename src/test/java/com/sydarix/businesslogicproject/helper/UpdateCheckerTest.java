package com.sydarix.businesslogicproject.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydarix.businesslogicproject.R;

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
		final Resources res = RuntimeEnvironment.getApplication().getResources();
		Context offline = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					public String getString(int id) {
						return id == R.string.api_url ? "http://localhost:1/" : super.getString(id);
					}
				};
			}
		};
		List<Message> posted = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				posted.add(Message.obtain(msg));
			}
		};
		assertNull(UpdateChecker.checkUpdate(offline, handler));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, posted.get(0).arg1);
		assertEquals("网络连接失败，请稍后再试", posted.get(0).obj);
	}
}
