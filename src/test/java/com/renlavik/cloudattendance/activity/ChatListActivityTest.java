/*
 * Covers the conversation list: syncing and push bring new rows, each row type opens its own
 * screen, long press deletes a conversation, the offline banner follows connectivity, and the
 * header and "+" menu start their screens. It also holds the helpers the chat tests share.
 * openList waits for loading to end and drains earlier activity starts, so each
 * getNextStartedActivity returns what the test just triggered. storeLatest seeds conversation rows
 * directly through LatestMessageDao. Push state is reset after every test.
 */
package com.renlavik.cloudattendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.qrcode.ZbarActivity;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.LatestMessageDao;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.service.MsgPushServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	// ---- shared steps of the chat tests

	/** Started activities are recorded app-wide; drops the ones already recorded. */
	static void drain(android.app.Activity activity) {
		// Robolectric keeps started intents in a queue; popping until null empties it.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** Opens a chat (extra receiver_id or group_id), types the text and sends it; waits for the server's answer. */
	static ChatDetailActivity sendText(String key, String id, String text) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra(key, id);
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, start).setup().get();
		// noMoreMessages here only marks that history loading has finished, since a new chat has
		// no history.
		StandIn.await(() -> chat.noMoreMessages);
		((EditText) chat.findViewById(R.id.et_msg)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		// State "0" is what the message holds before the server answers; the tests expect "1" once
		// accepted and "2" after a failure.
		StandIn.await(() -> !chat.messages.isEmpty() && !"0".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		return chat;
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list, which is why every wait that uses it
	 * checks for a non-empty list first.
	 */
	static Message last(ChatDetailActivity chat) {
		return chat.messages.get(chat.messages.size() - 1);
	}

	static ChatListActivity openList() {
		ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
		StandIn.await(() -> !list.isLoading());
		drain(list);
		return list;
	}

	static ListView rows(ChatListActivity list) {
		return (ListView) list.findViewById(R.id.chatlist_view);
	}

	/** A conversation row as the app stores it when a message arrives. */
	static void storeLatest(String msgId, String type, String groupId, String sender, String receiver, String text) {
		MessageLatest m = new MessageLatest();
		m.setCOLUMN_MSG_ID(msgId);
		m.setCOLUMN_MSG_TYPE(type);
		// A null groupId makes a person-to-person row with chat type "0"; any group id makes chat
		// type "1".
		m.setCOLUMN_CHAT_TYPE(groupId == null ? "0" : "1");
		m.setCOLUMN_GROUP_ID(groupId);
		m.setCOLUMN_SENDER_ID(sender);
		m.setCOLUMN_RECEIVER_ID(receiver);
		m.setCOLUMN_MSG_ISCOMING("1");
		m.setCOLUMN_MSG_TEXT(text);
		// The seconds digit is the id's length: "11" gives :02, "222" :03, "3333" :04. Longer ids
		// are therefore newer, and the items test shows newest first at rows 3, 4 and 5.
		m.setCOLUMN_CREATE_TIME("2026-01-01 10:00:0" + msgId.length());
		assertTrue(new LatestMessageDao().saveLatest(RuntimeEnvironment.getApplication(), m));
	}

	// ---- conversation list, open item

	@Test
	public void messageFromAnotherUserIsListedAfterSyncAndOpensItsChat() {
		StandIn.signIn("teacher02");
		sendText("receiver_id", "1001", "明天开会");

		StandIn.signIn("teacher01");
		ChatListActivity list = openList();
		// the list always starts with the two fixed entries 消息 and 班级圈
		assertEquals(2, list.chatAdapter.getCount());
		// the push handler's sync for a p2p text (event 101) stores the message and broadcasts CHATLIST
		assertTrue(new ChatMessageSyncer().syncP2pMessages(RuntimeEnvironment.getApplication(), "101"));
		StandIn.await(() -> list.chatAdapter.getCount() == 3);
		// ListView positions run one ahead of adapter positions, so the adapter's third item, the
		// synced conversation, is at position 3.
		MessageLatest row = (MessageLatest) rows(list).getItemAtPosition(3);
		assertEquals("明天开会", row.getCOLUMN_MSG_TEXT());
		assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());

		rows(list).performItemClick(null, 3, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1005", next.getStringExtra("receiver_id"));
	}

	@After
	public void closePush() {
		// Runs after every test, so push state set up by one test does not reach the next.
		MsgPushServiceTest.resetPush();
	}

	@Test
	public void messageSentWhileSignedOutIsListedOnceTheUserSignsIn() {
		MsgPushServiceTest.resetPush();
		StandIn.signIn("teacher02");
		sendText("receiver_id", "1001", "明天开会");

		// teacher01 was offline: the push channel brings the notify at sign-in, and the app syncs
		StandIn.dropServiceCalls();
		StandIn.signIn("teacher01");
		StandIn.runPush(null);
		ChatListActivity list = openList();
		StandIn.await(() -> list.chatAdapter.getCount() == 3);
		assertEquals("明天开会", ((MessageLatest) rows(list).getItemAtPosition(3)).getCOLUMN_MSG_TEXT());
	}

	@Test
	public void itemsOpenTheScreenOfTheirType() {
		StandIn.signIn("teacher01");
		storeLatest("11", "1", "2001", "1005", "2001", "群里好");
		storeLatest("222", "6", null, "1005", "1001", "通知");
		storeLatest("3333", "7", null, "1005", "1001", "作业");
		ChatListActivity list = openList();
		// Two fixed entries plus the three stored rows make five.
		assertEquals(5, list.chatAdapter.getCount());

		rows(list).performItemClick(null, 3, 0);
		// Type "7" opens HomeWorkActivity with the sender, type "6" opens NoticesActivity, and a
		// row with a group id opens the group chat with no receiver_id.
		Intent homework = shadowOf(list).getNextStartedActivity();
		assertEquals(HomeWorkActivity.class.getName(), homework.getComponent().getClassName());
		assertEquals("1005", homework.getStringExtra("sender_id"));
		rows(list).performItemClick(null, 4, 0);
		Intent notices = shadowOf(list).getNextStartedActivity();
		assertEquals(NoticesActivity.class.getName(), notices.getComponent().getClassName());
		assertEquals("6", notices.getStringExtra("message_type"));
		rows(list).performItemClick(null, 5, 0);
		Intent group = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("2001", group.getStringExtra("group_id"));
		assertNull(group.getStringExtra("receiver_id"));
		// the fixed first entry is the attendance record page
		rows(list).performItemClick(null, 1, 0);
		Intent attendance = shadowOf(list).getNextStartedActivity();
		assertEquals(ZiYuanWebViewActivity.class.getName(), attendance.getComponent().getClassName());
		assertEquals("出勤记录", attendance.getStringExtra("title"));
		// the fixed second entry is the class circle, opened with the sign-in cookie fetched first
		rows(list).performItemClick(null, 2, 0);
		// The class-circle start waits for the cookie to be fetched, so it is awaited before being
		// read.
		StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent circle = shadowOf(list).getNextStartedActivity();
		assertEquals(com.renlavik.cloudattendance.activity.messages.BJQActivity.class.getName(), circle.getComponent().getClassName());
		assertNotNull(circle.getStringExtra("cookie"));
	}

	@Test
	public void offlineBannerFollowsConnectivity() {
		StandIn.signIn("teacher01");
		ChatListActivity list = openList();
		View banner = list.findViewById(R.id.chatlist_offline);
		ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved first so it can be restored for the second half.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();

		// A null active network with a connectivity broadcast shows the banner; idling the looper
		// delivers the broadcast before the check.
		shadowOf(cm).setActiveNetworkInfo(null);
		list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(online);
		list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());
	}

	// ---- delete conversation

	@Test
	public void longPressDeletesTheConversationAfterConfirming() {
		StandIn.signIn("teacher01");
		ChatDetailActivity chat = sendText("receiver_id", "1005", "你好");
		chat.finish();
		storeLatest("222", "6", null, "1005", "1001", "通知");
		ChatListActivity list = openList();
		assertEquals(4, list.chatAdapter.getCount());
		// The chat row and the notice row can sort either way, so the test finds which of
		// positions 3 and 4 holds 你好 instead of assuming.
		int chatRow = "你好".equals(((MessageLatest) rows(list).getItemAtPosition(3)).getCOLUMN_MSG_TEXT()) ? 3 : 4;

		rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), null, chatRow, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		StandIn.await(() -> !list.isLoading());

		// Only the notice remains after the delete, and the chat's messages are removed from t_msg
		// as well.
		assertEquals(3, list.chatAdapter.getCount());
		assertEquals("通知", ((MessageLatest) rows(list).getItemAtPosition(3)).getCOLUMN_MSG_TEXT());
		assertTrue(AppDbo.getInstance(list).sqlQueryObjectList("select * from t_msg where msg_txt='你好'").isEmpty());
	}

	@Test
	public void deletingTheNoticesEntryClearsTheNotices() {
		StandIn.signIn("teacher01");
		storeLatest("222", "6", null, "1005", "1001", "通知");
		ChatListActivity list = openList();
		rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), null, 3, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		StandIn.await(() -> !list.isLoading());
		// Removing the notices entry clears every type-6 row from t_latest_msg.
		assertTrue(AppDbo.getInstance(list).sqlQueryObjectList("select * from t_latest_msg where msg_type=6").isEmpty());
	}

	@Test
	public void cancellingTheDeleteKeepsTheConversation() {
		StandIn.signIn("teacher01");
		storeLatest("222", "6", null, "1005", "1001", "通知");
		ChatListActivity list = openList();
		rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), null, 3, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative button leaves the stored rows as they were, so the count is unchanged.
		assertEquals(3, new LatestMessageDao().queryLatestList(list).size());
	}

	// ---- header shortcuts

	@Test
	public void teacherHeaderShortcutsOpenComposeAndLogs() {
		StandIn.signIn("teacher01");
		ChatListActivity list = openList();
		list.findViewById(R.id.header_business_message_sending).performClick();
		Intent notice = shadowOf(list).getNextStartedActivity();
		assertEquals(SendNoticeActivity.class.getName(), notice.getComponent().getClassName());
		// The notice compose screen reads message_type as an int, while the announcement below
		// reads it as the string "10"; the matching getter must be used for each.
		assertEquals(6, notice.getIntExtra("message_type", 0));
		list.findViewById(R.id.header_business_homework_sending).performClick();
		Intent announce = shadowOf(list).getNextStartedActivity();
		assertEquals(SendManagerMsgActivity.class.getName(), announce.getComponent().getClassName());
		assertEquals("10", announce.getStringExtra("message_type"));
		list.findViewById(R.id.header_business_message_sended).performClick();
		assertEquals(SendNoticesLogActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.header_business_homework_sended).performClick();
		assertEquals(SendManagerMsgLogActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.header_business_notice).performClick();
		assertEquals(NoticesActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void parentHeaderOpensCurriculumAndResultsPages() {
		StandIn.signIn("parent02");
		ChatListActivity list = openList();
		// A parent's header has no sending shortcuts; it offers curriculum and results pages that
		// are opened by URL.
		assertNull(list.findViewById(R.id.header_business_message_sending));
		list.findViewById(R.id.header_business_curriculum).performClick();
		Intent curriculum = shadowOf(list).getNextStartedActivity();
		assertEquals(ZiYuanWebViewActivity.class.getName(), curriculum.getComponent().getClassName());
		assertTrue(curriculum.getStringExtra("url").contains("/pkgl/zjtMobileKcb!initPage.action?data="));
		list.findViewById(R.id.header_business_results).performClick();
		assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("url").contains("/cjgl/mobilecj!initPage.action"));
	}

	// ---- school picker

	@Test
	public void teacherTitleShowsTheSchoolPicker() {
		StandIn.signIn("teacher01");
		ChatListActivity list = openList();
		// The school list loads after the screen opens, so the title is clicked only once
		// teacherClasses is set; choosing the first school, "100", becomes schoolId.
		StandIn.await(() -> list.teacherClasses != null);
		list.findViewById(R.id.title).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(picker);
		assertEquals("100", picker.getListView().getAdapter().getItem(0));
		shadowOf(picker).clickOnItem(0);
		assertEquals("100", list.schoolId);
	}

	// ---- "+" menu

	@Test
	public void addMenuStartsGroupChatPickerAndScanner() {
		StandIn.signIn("teacher01");
		ChatListActivity list = openList();
		// The "+" popup is reopened before each item, since each menu item is clicked from a
		// freshly shown menu.
		list.findViewById(R.id.image_btn_right).performClick();
		list.addMenu.menuView.findViewById(R.id.group_chat).performClick();
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupTreeActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("9", pick.getStringExtra("message_type"));

		list.findViewById(R.id.image_btn_right).performClick();
		list.addMenu.menuView.findViewById(R.id.saoyisao).performClick();
		assertEquals(ZbarActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		list.findViewById(R.id.image_btn_right).performClick();
		list.addMenu.menuView.findViewById(R.id.photo_share).performClick();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
				shadowOf(list).getNextStartedActivityForResult().intent.getAction());

		list.findViewById(R.id.image_btn_right).performClick();
		list.addMenu.menuView.findViewById(R.id.help).performClick();
		// The help item starts MsgPushService instead of an activity.
		assertEquals(com.renlavik.cloudattendance.service.MsgPushService.class.getName(),
				shadowOf(list).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void photoShareGoesThroughThePickerIntoTheChat() throws Exception {
		StandIn.signIn("teacher01");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ChatListActivity list = openList();
		list.findViewById(R.id.image_btn_right).performClick();
		list.addMenu.menuView.findViewById(R.id.photo_share).performClick();
		Intent camera = shadowOf(list).getNextStartedActivityForResult().intent;
		// Draining after taking the camera intent leaves the queue empty, so the next start seen
		// is the one that follows the photo result.
		drain(list);
		// the camera app writes the photo where it was asked to
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(list.addMenu.photoFile)) {
			android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(list).receiveResult(camera, android.app.Activity.RESULT_OK, null);
		StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(GroupTreeActivity.class.getName(), pick.getComponent().getClassName());
		assertNotNull(pick.getSerializableExtra("photo_share_data"));

		// The photo share goes through the picker: ticking 1005 and confirming finishes the picker
		// and opens the chat with that receiver, which sends the photo as a type "2" message.
		GroupTreeActivity tree = GroupTreeActivityTest.openTree(pick);
		GroupTreeActivityTest.tick(tree, "1005");
		tree.findViewById(R.id.btn_ok).performClick();
		StandIn.await(() -> tree.isFinishing());
		Intent open = shadowOf(tree).getNextStartedActivity();
		assertEquals("1005", open.getStringExtra("receiver_id"));
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
		StandIn.await(() -> !chat.messages.isEmpty() && "1".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		assertEquals("2", last(chat).getCOLUMN_MSG_TYPE());
	}
}
