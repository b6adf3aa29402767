/*
 * Tests for the class-circle screen BJQActivity. circleIntent signs in, fetches SSO info through
 * SyncManager as the chat list does, and packs its classes, cookie and head photo into the intent.
 * open builds the screen and waits for the first load. Tests call the activity's own handlers
 * (like, comment, child click, refresh, load more, class picker) and use StandIn.await to poll
 * until the asynchronous replies have changed the topics before asserting. Other test classes
 * reuse circleIntent and open.
 */
package com.renlavik.cloudattendance.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;
import com.renlavik.cloudattendance.entity.TopicAttach;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;
import com.valrivel.common.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kankan.wheel.widget.WheelView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The class circle -- topics of a class, like, comment, reply, delete a comment, switch class. */
@RunWith(RobolectricTestRunner.class)
public class BJQActivityTest {

	@Before
	public void server() {
		// Each test counts from the one topic the circle starts with (1 before posting, 25 after
		// 24 posts), so the restart must precede every test.
		StandIn.restart();
	}

	/** Signs in, then opens the class circle the way the chat list does: SSO sign-in, then the screen with its reply. */
	static Intent circleIntent(String name) {
		// Sign-in comes first so the SSO fetch below is made as this user.
		StandIn.signIn(name);
		AtomicReference<SSOAuthInfo> info = new AtomicReference<>();
		// The result arrives through the callback, not as a return value; the AtomicReference
		// carries it out, and await polls until it is set.
		new SyncManager(RuntimeEnvironment.getApplication()).fetchSsoAuthInfo(info::set, null);
		StandIn.await(() -> info.get() != null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BJQActivity.class);
		intent.putExtra("message_type", "16");
		intent.putExtra("classInfo", GsonUtil.toJson(info.get().schoolClasses));
		intent.putExtra("cookie", info.get().getUt());
		intent.putExtra("headPhoto", info.get().headPhoto);
		return intent;
	}

	static BJQActivity open(Intent intent) {
		BJQActivity bjq = Robolectric.buildActivity(BJQActivity.class, intent).setup().get();
		// A non-null empty view is taken as the sign that the first load has finished, so the
		// topics can be read right after this returns.
		StandIn.await(() -> bjq.listView.getEmptyView() != null);
		return bjq;
	}

	private static void send(BJQActivity bjq, String text) {
		// Whether the send posts a comment or a reply depends on which handler opened the bar:
		// onCommentClick for a comment, onChildClick on someone else's comment for a reply.
		bjq.commentInput.setText(text);
		bjq.editView.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void topicsShowAndCanBeLikedAndCommented() {
		BJQActivity bjq = open(circleIntent("teacher02"));
		// teacher02's first SSO class is the one the circle opens with.
		assertEquals("101", bjq.currentClass.classId);
		assertEquals(1, bjq.topics.size());
		Topic topic = bjq.topics.get(0);
		assertEquals("今天的手工课大家都很棒！", topic.content);

		bjq.onLikeClick(null, topic, false);
		// The like changes the in-memory topic once the server answers, so the count is awaited,
		// not read at once.
		StandIn.await(() -> topic.likenum == 1);

		bjq.onCommentClick(bjq.listView, null, topic, 0);
		send(bjq, "赞一个");
		StandIn.await(() -> topic.replynum == 1);
		// A successful send hides the input bar again.
		assertEquals(View.GONE, bjq.editView.getVisibility());

		bjq.onRefresh();
		// A refresh replaces the list with new Topic objects. The identity check tells that the
		// reload arrived, so the values below come from the server, not from local counters.
		StandIn.await(() -> bjq.topics.get(0) != topic);
		Topic stored = bjq.topics.get(0);
		assertEquals(1, stored.likenum);
		assertEquals("赵老师", stored.plList.get(0).truename);
		assertEquals("赞一个", ((TopicComment) bjq.topicAdapter.getChild(0, 0)).content);
	}

	@Test
	public void pullingUpTwiceBringsTheThirdPage() {
		BJQActivity bjq = open(circleIntent("teacher02"));
		AtomicInteger posted = new AtomicInteger();
		// 24 new topics plus the starting one make 25. Pages of 10 give 10, then 20, then the last
		// 5. The oldest, starting topic ends up at index 24.
		for (int i = 1; i <= 24; i++) {
			TopicApi.sendTopic(bjq, "话题" + i, List.of(bjq.currentClass), new ArrayList<TopicAttach>(), sent -> posted.incrementAndGet(), null);
		}
		StandIn.await(() -> posted.get() == 24);
		bjq.onRefresh();
		StandIn.await(() -> bjq.topics.size() == 10);
		bjq.onLoadMore();
		StandIn.await(() -> bjq.topics.size() == 20);
		bjq.onLoadMore();
		StandIn.await(() -> bjq.topics.size() == 25);
		assertEquals("今天的手工课大家都很棒！", bjq.topics.get(24).content);
	}

	@Test
	public void aTopicShowsTheDayTheServerStoredIt() {
		BJQActivity bjq = open(circleIntent("teacher02"));
		View row = bjq.topicAdapter.getGroupView(0, false, null, bjq.listView);
		String shown = ((android.widget.TextView) row.findViewById(R.id.tv_createtime)).getText().toString();
		// The created time must begin with today's date in yyyy-MM-dd form.
		assertTrue(shown, shown.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
	}

	@Test
	public void replyToAnothersCommentThenDeleteOwnReply() {
		// teacher01 comments first, so teacher02 has someone else's comment to reply to.
		BJQActivity first = open(circleIntent("teacher01"));
		first.onCommentClick(first.listView, null, first.topics.get(0), 0);
		send(first, "谢谢家长");
		StandIn.await(() -> first.topics.get(0).replynum == 1);

		BJQActivity bjq = open(circleIntent("teacher02"));
		assertEquals(1, bjq.topicAdapter.getChildrenCount(0));
		// Child 0 is teacher01's comment. Clicking it makes the next send a reply, whose pid is
		// that comment's id and whose retruename is the replied-to name.
		bjq.onChildClick(bjq.listView, bjq.listView, 0, 0, 0);
		send(bjq, "收到");
		Topic topic = bjq.topics.get(0);
		StandIn.await(() -> topic.replynum == 2);
		TopicComment reply = topic.getTotalComment().get(1);
		TopicComment original = topic.getTotalComment().get(0);
		assertEquals(original.id, reply.pid);
		assertEquals("王老师", reply.retruename);

		// Clicking one's own reply (child 1) brings up a confirm dialog instead of the reply bar;
		// the positive button deletes it.
		bjq.onChildClick(bjq.listView, bjq.listView, 0, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> topic.getTotalComment().size() == 1);
		bjq.onRefresh();
		StandIn.await(() -> bjq.topics.get(0) != topic);
		// The reloaded server list also holds only the original comment.
		assertEquals(1, bjq.topicAdapter.getChildrenCount(0));
	}

	@Test
	public void switchingClassLoadsThatClassesTopics() {
		BJQActivity bjq = open(circleIntent("teacher02"));
		View picker = bjq.findViewById(R.id.tv_slect_class);
		assertEquals(View.VISIBLE, picker.getVisibility());
		picker.performClick();
		// The picker opens a popup with a wheel. Item 1 is the second class, "102", which has no
		// topics, so the list falls back to emptyView.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) popup.findViewById(R.id.wheel)).setCurrentItem(1);
		popup.findViewById(R.id.btn_confirm).performClick();
		assertEquals("102", bjq.currentClass.classId);
		StandIn.await(() -> bjq.topics.isEmpty());
		assertTrue(bjq.listView.getEmptyView() == bjq.emptyView);
	}

	@Test
	public void withoutSsoCookieNothingLoads() {
		Intent intent = circleIntent("teacher02");
		// An empty cookie stops the screen before any load: it shows the sso_author_failure toast
		// and never creates the adapter.
		intent.putExtra("cookie", "");
		BJQActivity bjq = Robolectric.buildActivity(BJQActivity.class, intent).setup().get();
		assertEquals(bjq.getString(R.string.sso_author_failure), ShadowToast.getTextOfLatestToast());
		assertEquals(null, bjq.topicAdapter);
	}

	@Test
	public void aRefusedCookieShowsTheServersMessage() {
		Intent intent = circleIntent("teacher02");
		// The server refuses this cookie; its refusal text is shown as a toast and no topics are
		// filled in.
		intent.putExtra("cookie", "expired");
		BJQActivity bjq = Robolectric.buildActivity(BJQActivity.class, intent).setup().get();
		StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(bjq.topics.isEmpty());
	}

	@Test
	public void theCommentBarShowsOnlyForAReply() {
		BJQActivity bjq = open(circleIntent("teacher02"));
		// Before onCommentClick the input field is not in the view tree at all, so findViewById
		// returns null; after it, the field is laid out and on screen.
		View screen = StandIn.layOut(bjq);
		assertTrue(StandIn.showsText(screen, "今天的手工课大家都很棒！"));
		assertEquals(null, bjq.findViewById(R.id.et_msg));

		bjq.onCommentClick(bjq.listView, null, bjq.topics.get(0), 0);
		StandIn.layOut(bjq);
		assertTrue(StandIn.onScreen(bjq.findViewById(R.id.et_msg)));
	}
}
