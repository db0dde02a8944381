/*
 * Tests feedback, the message center and invitations against a stub server that is reset and
 * started for each test. sendFeedback types the text, submits it, and treats the submit button
 * becoming enabled again as the end of the round trip. The outcome is then read from the latest
 * toast and from whether the activity finishes. openShare logs a number in, stores its encoded
 * code as spread_code, and waits for the rank list. The invitation test chains three openShare
 * calls: inviter, then invitee confirming the inviter's code, then inviter again. Server-side
 * state carries between them.
 */
package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.TestStatics.await;
import static com.sydarix.TestStatics.logIn;
import static com.sydarix.TestStatics.newTel;
import static com.sydarix.TestStatics.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.TestStatics;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.common.PhoneEncoder;
import com.sydarix.storetraffic.bean.NotificationItem;
import com.sydarix.storetraffic.manager.NotificationCenter;
import com.sydarix.util.PropertyStore;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, message center and sharing, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestStatics.reset();
		app = RuntimeEnvironment.getApplication();
		startServer(app);
	}

	private MoreFeedBackActivity sendFeedback(String text) throws Exception {
		MoreFeedBackActivity activity = Robolectric.buildActivity(MoreFeedBackActivity.class).setup().get();
		activity.contentEdit.setText(text);
		activity.submitButton.performClick();
		// The button is disabled right after the click while the request is in flight. Waiting up
		// to 5000 ms for it to be re-enabled signals that the reply has been handled.
		assertFalse(activity.submitButton.isEnabled());
		await(() -> activity.submitButton.isEnabled(), 5000);
		return activity;
	}

	@Test
	public void feedbackReachesTheServerAndItsReplyIsShown() throws Exception {
		MoreFeedBackActivity activity = sendFeedback("流量统计很准");
		assertEquals("感谢您的反馈，我们会尽快处理！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFeedbackIsRefusedAndTheScreenStays() throws Exception {
		// Empty text goes through the same submit path; on refusal the screen stays open so the
		// user can retry.
		MoreFeedBackActivity activity = sendFeedback("");
		assertEquals("反馈提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void messageCenterListsTheSignInMessage() {
		NotificationItem item = new NotificationItem();
		item.setTitle("用户签到");
		item.setContent("05月06日已成功签到");
		item.setTime("2015-05-06 08:00:00");
		// The item is added to the notification center before the activity is built, so the list
		// is filled when the screen is created.
		NotificationCenter.getInstance(app).add(item);
		MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		assertEquals(1, activity.messageList.getAdapter().getCount());
		Map<?, ?> row = (Map<?, ?>) activity.messageList.getAdapter().getItem(0);
		// The title cell joins the title and the time with two spaces.
		assertEquals("用户签到  2015-05-06 08:00:00", row.get("title"));
		assertEquals("05月06日已成功签到", row.get("content"));
	}

	private ShareMyAppActivity openShare(String tel) throws Exception {
		logIn(app, tel);
		// The code is stored before the screen is built. The inviter check later expects the
		// spread_code view to end with this encoded value.
		PropertyStore.putString(app, "property_name", "spread_code", PhoneEncoder.encode(tel));
		ShareMyAppActivity activity = Robolectric.buildActivity(ShareMyAppActivity.class).setup().get();
		// A rank list adapter being set marks the end of the screen's server load.
		await(() -> activity.rankList.getAdapter() != null, 5000);
		return activity;
	}

	private static String row(ListView list, int i) {
		return String.valueOf(list.getAdapter().getItem(i));
	}

	@Test
	public void confirmedInvitationListsTheInvitee() throws Exception {
		String inviter = newTel("138");
		String invitee = newTel("137");
		ShareMyAppActivity share = openShare(inviter);
		// A fresh inviter has no invitees yet.
		assertEquals(0, share.spreadList.getAdapter().getCount());
		assertTrue(((TextView) share.findViewById(R.id.spread_code)).getText().toString().endsWith(PhoneEncoder.encode(inviter)));

		share = openShare(invitee);
		share.invitationEdit.setText(PhoneEncoder.encode(inviter));
		// The lambda below needs an effectively final reference, because share is reassigned.
		ShareMyAppActivity confirming = share;
		share.findViewById(R.id.confirm).performClick();
		// The test waits for both the success toast and a filled rank list, so the next openShare
		// sees the confirmed relation.
		await(() -> "推荐关系确认成功".equals(ShadowToast.getTextOfLatestToast()) && confirming.rankList.getAdapter().getCount() > 0, 5000);

		share = openShare(inviter);
		assertEquals(1, share.spreadList.getAdapter().getCount());
		// Rows are rendered with String.valueOf, and the invitee's number comes first.
		assertTrue(row(share.spreadList, 0).startsWith(invitee));
		assertTrue(share.myRankText.getText().toString().contains("推荐1人"));
	}
}
