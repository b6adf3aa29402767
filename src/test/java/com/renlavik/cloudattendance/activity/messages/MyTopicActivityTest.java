/*
 * Tests for MyTopicActivity, which lists only the signed-in user's topics in one class. open first
 * runs the class circle through BJQActivityTest, then points the same intent at MyTopicActivity.
 * It adds the first SSO class as "curClassItem" and waits for the list's empty view, just as the
 * circle's open does. The tests delete a topic, mix a reply with a later comment, and check for
 * the missing comment bar.
 */
package com.renlavik.cloudattendance.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.entity.SSOClassInfo;
import com.renlavik.cloudattendance.entity.Topic;
import com.valrivel.common.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * My topics. Nothing in the app opens this screen; it is started after the class circle (which
 * stores the SSO cookie), with the extras the circle hands to its next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	private static MyTopicActivity open(String name) throws Exception {
		Intent intent = BJQActivityTest.circleIntent(name);
		// The circle is opened and its instance is dropped; only its having run before this screen
		// matters.
		BJQActivityTest.open(intent);
		// The classes travel as JSON in "classInfo"; they are turned back into objects so one can
		// be passed as an extra.
		List<SSOClassInfo> classes = GsonUtil.fromJson(intent.getStringExtra("classInfo"), new MyTopicClassListToken(null));
		// setClass keeps the extras already on the intent, cookie included.
		intent.setClass(RuntimeEnvironment.getApplication(), MyTopicActivity.class);
		intent.putExtra("curClassItem", classes.get(0));
		MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
		StandIn.await(() -> mine.listView.getEmptyView() != null);
		return mine;
	}

	@Test
	public void myTopicsListAndOneCanBeDeleted() throws Exception {
		MyTopicActivity mine = open("teacher01");
		assertEquals(1, mine.topicAdapter.getGroupCount());
		Topic topic = (Topic) mine.topicAdapter.getGroup(0);
		assertEquals("今天的手工课大家都很棒！", topic.content);

		// Deletion goes through the item listener and a confirm dialog; nothing is removed until
		// the positive button is pressed.
		mine.itemListener.onTopicDelete(topic, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> mine.topicAdapter.getGroupCount() == 0);
		assertEquals(View.VISIBLE, mine.emptyView.getVisibility());
		// Opening the screen again from scratch shows the deletion reached the server, not just
		// the adapter.
		assertEquals(0, open("teacher01").topicAdapter.getGroupCount());
	}

	@Test
	public void aCommentAfterAReplyIsNotPostedAsAReply() throws Exception {
		BJQActivity other = BJQActivityTest.open(BJQActivityTest.circleIntent("teacher02"));
		other.onCommentClick(other.listView, null, other.topics.get(0), 0);
		other.commentInput.setText("谢谢老师");
		other.editView.findViewById(R.id.btn_send).performClick();
		StandIn.await(() -> other.topics.get(0).replynum == 1);

		MyTopicActivity mine = open("teacher01");
		Topic topic = (Topic) mine.topicAdapter.getGroup(0);
		// Clicking teacher02's comment prepares a reply. The onCommentClick that follows must
		// switch back to a plain comment, so the new comment's pid is empty.
		mine.onChildClick(mine.listView, mine.listView, 0, 0, 0);
		mine.onCommentClick(mine.listView, null, topic, 0);
		mine.commentInput.setText("大家好");
		mine.inputView.findViewById(R.id.btn_send).performClick();
		StandIn.await(() -> topic.replynum == 2);
		assertEquals("", topic.getTotalComment().get(1).pid);
	}

	@Test
	public void othersTopicsAreNotListed() throws Exception {
		MyTopicActivity mine = open("teacher02");
		// teacher02 has posted nothing, so teacher01's topic is not listed.
		assertEquals(0, mine.topicAdapter.getGroupCount());
	}

	@Test
	public void myTopicsShowWithoutTheCommentBar() throws Exception {
		MyTopicActivity mine = open("teacher01");
		View screen = StandIn.layOut(mine);
		assertTrue(StandIn.showsText(screen, "今天的手工课大家都很棒！"));
		assertEquals(null, mine.findViewById(R.id.et_msg));
	}
}
