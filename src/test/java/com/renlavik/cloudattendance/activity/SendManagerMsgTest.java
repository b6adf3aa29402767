/*
 * Covers SendManagerMsgActivity, the announcement composer started with message_type "10". compose
 * builds the screen and fills the message field. announce signs in as teacher01, taps the right
 * button and waits for the screen to finish; SendLogsTest reuses it. The tests check two things. A
 * posted announcement is stored in the sender's SystemRecommendDao2 store and reaches parent02
 * after NoticesTest.syncPrivate. Text made only of spaces is rejected, and the screen stays open.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao2;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendManagerMsgTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/** The announcement screen as the chat list's header opens it (message_type "10"). */
	static SendManagerMsgActivity compose(String text) {
		// Here message_type is a String extra, "10", together with the screen title.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SendManagerMsgActivity.class)
				.putExtra("message_type", "10").putExtra("title", "发公告");
		SendManagerMsgActivity compose = Robolectric.buildActivity(SendManagerMsgActivity.class, start).setup().get();
		((EditText) compose.findViewById(R.id.et_edit_message)).setText(text);
		return compose;
	}

	/** teacher01 posts an announcement; the parents of the school then sync it. */
	static void announce(String text) {
		StandIn.signIn("teacher01");
		SendManagerMsgActivity compose = compose(text);
		compose.findViewById(R.id.btn_right).performClick();
		// The screen finishes only after a successful send, so waiting for that means the send has
		// completed.
		StandIn.await(compose::isFinishing);
	}

	@Test
	public void teacherPostsAnAnnouncementThatParentsReceive() throws Exception {
		announce("下周一举行升旗仪式。");
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The sender's copy is read from SystemRecommendDao2 under type "10", and exactly one is
		// expected.
		Group<XiTongTuiJian> sent = new SystemRecommendDao2().queryPage(RuntimeEnvironment.getApplication(), "10", 0, 10);
		assertEquals(1, sent.size());

		StandIn.signIn("parent02");
		// Syncing with event 110 as parent02 stores the announcement on the receiving side, where
		// SystemRecommendDao reads it by type.
		NoticesTest.syncPrivate("110");
		Group<XiTongTuiJian> got = new SystemRecommendDao(RuntimeEnvironment.getApplication())
				.queryPageByType(RuntimeEnvironment.getApplication(), "10", 0, 10);
		assertEquals(1, got.size());
		assertTrue(got.get(0).getContent().contains("升旗仪式"));
	}

	@Test
	public void anEmptyAnnouncementIsNotSent() throws Exception {
		StandIn.signIn("teacher01");
		SendManagerMsgActivity compose = compose("  ");
		compose.findViewById(R.id.btn_right).performClick();
		// Text made only of spaces counts as empty, so the empty-content toast shows.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// The screen stays open after the rejection, so nothing was sent.
		assertFalse(compose.isFinishing());
	}
}
