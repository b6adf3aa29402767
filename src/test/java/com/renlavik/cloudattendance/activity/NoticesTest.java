package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.entity.FriendGroup;

import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.database.SystemRecommendDao2;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.MessageStaticBean;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import com.renlavik.cloudattendance.entity.SelectInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	@Test
	public void parentReadsTheClassNoticeAndTheReadReceiptReachesTheServer() throws Exception {
		String id = sendToClass(SendNoticeActivity.class, 6, "周五下午停课。");
		StandIn.signIn("parent02");
		sync("106");
		NoticesActivity notices = open(NoticesActivity.class, "6");
		StandIn.await(() -> notices.noticeList.size() == 1);

		View row = notices.noticesAdapter.getView(0, null, notices.listViewInner);
		assertTrue(((TextView) row.findViewById(R.id.tv_text)).getText().toString().contains("周五下午停课"));
		assertEquals(id, notices.noticeList.get(0).getMessage_id());
		StandIn.await(() -> readers(id).contains("1004"));
		assertEquals(false, readers(id).contains("1002"));
	}

	@Test
	public void noNoticesShowsTheEmptyView() throws Exception {
		StandIn.signIn("parent02");
		sync("106");
		NoticesActivity notices = open(NoticesActivity.class, "6");
		StandIn.await(() -> notices.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, notices.listViewInner.getVisibility());
	}

	@Test
	public void leavingTheNoticesWithNoVoicePlayedStopsCleanly() {
		StandIn.signIn("parent02");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), NoticesActivity.class).putExtra("message_type", "6");
		// stopping resets the last playing button, which is none here
		Robolectric.buildActivity(NoticesActivity.class, start).setup().pause().stop().destroy();
	}

	// ---- shared steps of the notice tests: sign in for real, compose, sync, open

	/** Opens a compose screen, picks one group in the recipient tree and types the text. */
	static <T extends Activity> T compose(Class<T> screen, int type, String group, String text) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_type", type).putExtra("title", "发送");
		T compose = Robolectric.buildActivity(screen, start).setup().get();
		compose.findViewById(R.id.btn_select_contacts).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
		GroupTreeActivity tree = Robolectric.buildActivity(GroupTreeActivity.class, pick.intent).setup().get();
		StandIn.await(() -> tree.listView.getAdapter() != null);
		ListAdapter rows = tree.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Node node = (Node) rows.getItem(i);
			if (node.getData() instanceof FriendGroup && group.equals(((FriendGroup) node.getData()).getGroupName())) {
				rows.getView(i, null, tree.listView).findViewById(R.id.chbSelect).performClick();
			}
		}
		tree.findViewById(R.id.btn_ok).performClick();
		assertTrue(tree.isFinishing());
		shadowOf(compose).receiveResult(pick.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
		((EditText) compose.findViewById(R.id.et_edit_message)).setText(text);
		return compose;
	}

	/** A compose screen given the picker's result for the class 一年级1班 (group 2001). */
	static <T extends Activity> T picked(Class<T> screen, int type, String text) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_type", type).putExtra("title", "发送");
		T compose = Robolectric.buildActivity(screen, start).setup().get();
		compose.findViewById(R.id.btn_select_contacts).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
		SelectInfo info = new SelectInfo();
		info.group_set = new HashSet<>(Arrays.asList("2001"));
		info.user_set = new HashSet<>();
		info.all_receiver_set = new HashSet<>(Arrays.asList("1002", "1004", "1005"));
		shadowOf(compose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(pick.intent).putExtra("select_info", info));
		((EditText) compose.findViewById(R.id.et_edit_message)).setText(text);
		return compose;
	}

	/** The app's own sync of messages for a push event code (106 notice, 107 homework, 110 announcement ...). */
	static void sync(String eventCode) {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(new ChatMessageSyncer().syncGroupMessages(app, eventCode));
	}

	/** The same for messages sent to the user alone (p2p copies, e.g. announcements). */
	static void syncPrivate(String eventCode) {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(new ChatMessageSyncer().syncP2pMessages(app, eventCode));
	}

	static <T extends Activity> T open(Class<T> screen, String type) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_type", type);
		return Robolectric.buildActivity(screen, start).setup().get();
	}

	/** teacher01 sends a notice/homework to 一年级1班 on the compose screen; the id the server gave it. */
	static String sendToClass(Class<? extends Activity> screen, int type, String text) throws Exception {
		StandIn.signIn("teacher01");
		// homework: the picker (type 7) lists only "GG" class groups, which the seed has none of, so
		// its result for 一年级1班 is handed back as the picker returns it
		Activity compose = type == 7 ? picked(screen, type, text) : compose(screen, type, "一年级1班", text);
		compose.findViewById(R.id.btn_right).performClick();
		StandIn.await(compose::isFinishing);
		Group<XiTongTuiJian> sent = new SystemRecommendDao2().queryPage(RuntimeEnvironment.getApplication(), String.valueOf(type), 0, 10);
		return sent.get(0).getMessage_id();
	}

	/** Who has read a sent message, as the server's statistics (MessageReadService.request) tell. */
	static Set<String> readers(String messageId) {
		return receivers(messageId, MessageStaticBean::isIs_read);
	}

	/** The receivers whose receipt the server holds with the given mark (read, signed). */
	static Set<String> receivers(String messageId, Predicate<MessageStaticBean> marked) {
		List<List<MessageStaticBean>> got = new ArrayList<>();
		MessageReadService.request(RuntimeEnvironment.getApplication(), messageId, null, got::add, e -> got.add(null));
		StandIn.await(() -> !got.isEmpty());
		Set<String> ids = new HashSet<>();
		for (MessageStaticBean b : got.get(0)) {
			if (marked.test(b)) ids.add(b.getReceiver_id());
		}
		return ids;
	}
}
