/*
 * Tests for SendTopicActivity as started from the class circle's add button. Setup opens the
 * circle as teacher02. compose clicks ib_add, builds the SendTopicActivity from the intent the
 * circle started, and types the text. btn_right posts. The tests check the posted topic in the
 * circle and the refusals for blank text or no class picked.
 */
package com.renlavik.cloudattendance.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Posting a topic from the class circle's add button. */
@RunWith(RobolectricTestRunner.class)
public class SendTopicActivityTest {

	/**
	 * A fresh circle for each test, opened in server() after the restart.
	 */
	private BJQActivity bjq;

	@Before
	public void server() {
		StandIn.restart();
		bjq = BJQActivityTest.open(BJQActivityTest.circleIntent("teacher02"));
	}

	private SendTopicActivity compose(String text) {
		bjq.findViewById(R.id.ib_add).performClick();
		Intent intent = shadowOf(bjq).getNextStartedActivity();
		assertEquals(SendTopicActivity.class.getName(), intent.getComponent().getClassName());
		SendTopicActivity send = Robolectric.buildActivity(SendTopicActivity.class, intent).setup().get();
		((EditText) send.findViewById(R.id.et_content)).setText(text);
		return send;
	}

	@Test
	public void aPostedTopicShowsInTheCircle() {
		SendTopicActivity send = compose("明天春游，请带水壶");
		send.findViewById(R.id.btn_right).performClick();
		StandIn.await(send::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

		// Robolectric does not pass results between activities by itself, so the circle's request
		// intent and RESULT_OK are fed back by hand. That makes the circle reload and show the new
		// topic first, posted to "101".
		shadowOf(bjq).receiveResult(shadowOf(bjq).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		StandIn.await(() -> bjq.topics.size() == 2);
		assertEquals("明天春游，请带水壶", bjq.topics.get(0).content);
		assertEquals("101", bjq.topics.get(0).classid);
	}

	@Test
	public void blankTextIsNotSent() {
		// Text of spaces alone counts as blank: a toast, and the screen stays open.
		SendTopicActivity send = compose("   ");
		send.findViewById(R.id.btn_right).performClick();
		assertEquals("请勿发送空白文本", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
	}

	@Test
	public void withNoClassPickedNothingIsSent() {
		SendTopicActivity send = compose("通知");
		GridView range = send.findViewById(R.id.lv_range);
		// The first class starts picked (the first test posts to it without picking), so this
		// click unpicks it and leaves none.
		range.getAdapter().getView(0, null, range).findViewById(R.id.tv_class).performClick();
		send.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
	}
}
