/*
 * Drives the chat screen end to end against the server behind StandIn, switching the signed-in
 * account within a test so that one user sends and the other syncs and reads. open starts a chat
 * for a receiver_id or group_id extra, waits until history has loaded, and drains the recorded
 * activity starts. storeIncoming writes messages straight through MessageDao to seed history. act
 * and offered reach the per-message popup by reflection to pick or inspect actions. The shared
 * helpers sendText, last and drain come from ChatListActivityTest.
 */
package com.renlavik.cloudattendance.activity;

import static com.renlavik.cloudattendance.activity.ChatListActivityTest.drain;
import static com.renlavik.cloudattendance.activity.ChatListActivityTest.last;
import static com.renlavik.cloudattendance.activity.ChatListActivityTest.sendText;
import static com.renlavik.cloudattendance.StandIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.chat.ChatMessageSyncer;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.entity.Action;
import com.renlavik.cloudattendance.entity.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {

	@Before
	public void server() {
		StandIn.restart();
	}

	/**
	 * Loading is done once messages arrive or the screen reports there are none older. Draining
	 * afterwards keeps activities started during setup from being mistaken for the ones a test
	 * triggers.
	 */
	private static ChatDetailActivity open(String key, String id) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra(key, id);
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, start).setup().get();
		StandIn.await(() -> !chat.messages.isEmpty() || chat.noMoreMessages);
		drain(chat);
		return chat;
	}

	/** An incoming message from 1005 to the signed-in teacher01, stored as a sync stores it. */
	private static void storeIncoming(int n) {
		// Ids 500+n keep each seeded message distinct. The create time carries n as its minute
		// (n=3 gives 10:03), so messages sort in the order of n.
		Message m = new Message();
		m.setCOLUMN_MSG_ID(String.valueOf(500 + n));
		m.setCOLUMN_MSG_TYPE("1");
		m.setCOLUMN_SENDER_ID("1005");
		m.setCOLUMN_RECEIVER_ID("1001");
		m.setCOLUMN_MSG_ISCOMING("1");
		m.setCOLUMN_MSG_READ_STATE("0");
		m.setCOLUMN_MSG_SEND_STATE("1");
		m.setCOLUMN_MSG_TXT("第" + n + "条");
		m.setCOLUMN_CREATE_TIME(String.format("2026-01-01 10:%02d:00", n));
		assertTrue(new MessageDao().insertMessage(RuntimeEnvironment.getApplication(), m) > 0);
	}

	/** Long-presses the row of the message, then picks the action in the popup menu. */
	private static void act(ChatDetailActivity chat, Message message, Action action) {
		// The row view is built straight from the adapter at the message's index, so the message
		// must already be in chat.messages; indexOf returning -1 would hand the adapter an invalid
		// row.
		int row = chat.messages.indexOf(message);
		android.view.View view = chat.messageAdapter.getView(row, null, chat.messageList);
		assertTrue(view.findViewById(R.id.tv_chatcontent).performLongClick());
		ListView menu = menu(chat);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Compares with ==, matching the Action constant itself. An action missing from the
			// popup fails the test through the AssertionError below.
			if (menu.getAdapter().getItem(i) == action) {
				menu.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError(action + " not offered");
	}

	/** The list of the message menu (ListPopup) last shown. */
	private static ListView menu(ChatDetailActivity chat) {
		try {
			// getDeclaredField only sees fields declared on the popup's own class, not inherited
			// ones, so this depends on that class declaring a field named listView.
			java.lang.reflect.Field f = chat.actionMenu.getClass().getDeclaredField("listView");
			f.setAccessible(true);
			return (ListView) f.get(chat.actionMenu);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Walks the same popup list as act but only reports whether the action is listed, without
	 * clicking it.
	 */
	private static boolean offered(ChatDetailActivity chat, Action action) {
		ListView menu = menu(chat);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (menu.getAdapter().getItem(i) == action) {
				return true;
			}
		}
		return false;
	}

	// ---- read history and drafts

	@Test
	public void historyShowsTheNewestTenThenOlderOnPullAndIsMarkedRead() {
		signIn("teacher01");
		for (int n = 1; n <= 12; n++) {
			storeIncoming(n);
		}
		ChatDetailActivity chat = open("receiver_id", "1005");
		// With 12 stored, the first page holds the newest ten, items 3 to 12, so the oldest shown
		// is 第3条 (12 - 10 + 1) and older ones remain.
		StandIn.await(() -> chat.messages.size() == 10);
		assertEquals("第12条", last(chat).getCOLUMN_MSG_TXT());
		assertEquals("第3条", chat.messages.get(0).getCOLUMN_MSG_TXT());
		assertFalse(chat.noMoreMessages);

		// A pull loads the remaining two, items 1 and 2, bringing the list to 12. Opening the chat
		// must also have marked every stored message read, which the query then checks.
		chat.onRefresh(chat.messageListView);
		StandIn.await(() -> chat.messages.size() == 12);
		assertEquals("第1条", chat.messages.get(0).getCOLUMN_MSG_TXT());
		assertTrue(chat.noMoreMessages);
		assertTrue(AppDbo.getInstance(chat).sqlQueryObjectList("select * from t_msg where msg_read_state='0'").isEmpty());
	}

	@Test
	public void typedTextIsKeptAsDraftAndRestored() {
		signIn("teacher01");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("receiver_id", "1005");
		ActivityController<ChatDetailActivity> first = Robolectric.buildActivity(ChatDetailActivity.class, start).setup();
		((EditText) first.get().findViewById(R.id.et_msg)).setText("没写完的话");
		// Destroying the first instance is what saves the unsent text. The second open must
		// restore it into the input, while no message appears because nothing was sent.
		first.pause().stop().destroy();

		ChatDetailActivity again = open("receiver_id", "1005");
		assertEquals("没写完的话", ((EditText) again.findViewById(R.id.et_msg)).getText().toString());
		assertTrue(again.messages.isEmpty());
	}

	// ---- send text, voice, photo

	@Test
	public void textSentReachesTheOtherUser() {
		signIn("teacher02");
		// teacher02 sends to 1001, teacher01's id, then teacher01 syncs and finds the text as an
		// incoming message in the chat with 1005. The input must be cleared once the server
		// accepts the send.
		ChatDetailActivity chat = sendText("receiver_id", "1001", "王老师好");
		assertEquals("1", last(chat).getCOLUMN_MSG_SEND_STATE());
		assertEquals("", ((EditText) chat.findViewById(R.id.et_msg)).getText().toString());

		signIn("teacher01");
		assertTrue(new ChatMessageSyncer().syncP2pMessages(RuntimeEnvironment.getApplication(), "101"));
		ChatDetailActivity mine = open("receiver_id", "1005");
		assertEquals("王老师好", last(mine).getCOLUMN_MSG_TXT());
		assertEquals("1", last(mine).getCOLUMN_MSG_ISCOMING());
	}

	@Test
	public void blankTextIsNotSent() {
		signIn("teacher01");
		ChatDetailActivity chat = open("receiver_id", "1005");
		((EditText) chat.findViewById(R.id.et_msg)).setText("   ");
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.messages.isEmpty());
	}

	@Test
	public void groupTextReachesTheGroupMembers() {
		signIn("teacher01");
		// The group sender is recorded by id: after teacher02 syncs group messages, the last
		// message names 1001 as its sender.
		sendText("group_id", "2003", "教师组开会");

		signIn("teacher02");
		assertTrue(new ChatMessageSyncer().syncGroupMessages(RuntimeEnvironment.getApplication(), "109"));
		ChatDetailActivity group = open("group_id", "2003");
		assertEquals("教师组开会", last(group).getCOLUMN_MSG_TXT());
		assertEquals("1001", last(group).getCOLUMN_SENDER_ID());
	}

	@Test
	public void pressToTalkRecordsAndSendsTheVoice() {
		signIn("teacher01");
		// The storage state is set to mounted before the chat opens; the camera test below does
		// the same.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatDetailActivity chat = open("receiver_id", "1005");
		android.view.View talk = chat.findViewById(R.id.img_btn_voice);
		long t = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Recording only begins after the press has been held; after 600 ms of main-looper time
		// the voice file must exist.
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNotNull(chat.voiceFile);
		// the recording lasts 3 s
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat.voiceFile.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
		StandIn.await(() -> !chat.messages.isEmpty() && !"0".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		assertEquals("1", last(chat).getCOLUMN_MSG_SEND_STATE());
		// A recorded voice goes out as type "3" with an .amr audio path.
		assertEquals("3", last(chat).getCOLUMN_MSG_TYPE());
		assertTrue(last(chat).getCOLUMN_MSG_AUDIO().endsWith(".amr"));
	}

	@Test
	public void cameraPhotoIsSentAndTheOtherUserGetsThePicture() throws Exception {
		signIn("teacher01");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatDetailActivity chat = open("receiver_id", "1005");
		chat.findViewById(R.id.camera).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera app writes the photo where it was asked to
		try (FileOutputStream out = new FileOutputStream(chat.tempPhotoFile)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		StandIn.await(() -> !chat.messages.isEmpty() && !"0".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		assertEquals("1", last(chat).getCOLUMN_MSG_SEND_STATE());

		signIn("teacher02");
		assertTrue(new ChatMessageSyncer().syncP2pMessages(RuntimeEnvironment.getApplication(), "102"));
		ChatDetailActivity other = open("receiver_id", "1001");
		assertEquals("2", last(other).getCOLUMN_MSG_TYPE());
		// After sync the receiver's picture message is type "2" with its source image under
		// /cache/msg/.
		assertTrue(last(other).getCOLUMN_MSG_SOURCE_IMAGE().contains("/cache/msg/"));
	}

	@Test
	public void textTypedAfterAPhotoGoesOutAsText() throws Exception {
		signIn("teacher01");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatDetailActivity chat = open("receiver_id", "1005");
		chat.findViewById(R.id.camera).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		try (FileOutputStream out = new FileOutputStream(chat.tempPhotoFile)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		// This waits for state "1", not just any state other than "0", so the photo has been
		// accepted before the text is typed.
		StandIn.await(() -> !chat.messages.isEmpty() && "1".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));

		((EditText) chat.findViewById(R.id.et_msg)).setText("照片收到了吗");
		chat.findViewById(R.id.btn_send).performClick();
		StandIn.await(() -> chat.messages.size() == 2 && "1".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		// the stand-in's reply carries the type it stored
		assertEquals("1", last(chat).getCOLUMN_MSG_TYPE());
		// Row 1 is the text sent after the photo; its text view must be visible and show the typed
		// words.
		android.view.View row = chat.messageAdapter.getView(1, null, chat.messageList);
		android.widget.TextView text = row.findViewById(R.id.tv_chatcontent);
		assertEquals(android.view.View.VISIBLE, text.getVisibility());
		assertEquals("照片收到了吗", text.getText().toString());
	}

	// ---- message actions

	@Test
	public void ownTextCanBeCopiedForwardedAndDeleted() {
		signIn("teacher01");
		ChatDetailActivity chat = sendText("receiver_id", "1005", "请复制我");
		Message sent = last(chat);

		act(chat, sent, Action.COPY);
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("请复制我", clip.getPrimaryClip().getItemAt(0).getText().toString());

		// Forwarding starts GroupTreeActivity with message_type "9" and the whole Message as the
		// forward_msg extra.
		act(chat, sent, Action.FORWARD);
		Intent forward = shadowOf(chat).getNextStartedActivity();
		assertEquals(GroupTreeActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals("9", forward.getStringExtra("message_type"));
		assertEquals("请复制我", ((Message) forward.getSerializableExtra("forward_msg")).getCOLUMN_MSG_TXT());

		// Deleting removes the message from the screen and its row from t_msg.
		act(chat, sent, Action.DELETE);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.messages.isEmpty());
		assertTrue(AppDbo.getInstance(chat).sqlQueryObjectList("select * from t_msg where msg_txt='请复制我'").isEmpty());
	}

	/** A failed send is marked; resent from the menu after another message went out, one copy stays. */
	@Test
	public void failedSendIsMarkedAndResentFromTheMenu() {
		signIn("teacher01");
		ChatDetailActivity chat = open("receiver_id", "1005");
		// With the server stopped the send ends in state "2" and a toast beginning with
		// send_failure_tip.
		StubServer.stop();
		((EditText) chat.findViewById(R.id.et_msg)).setText("断网了");
		chat.findViewById(R.id.btn_send).performClick();
		StandIn.await(() -> !chat.messages.isEmpty() && "2".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(chat.getString(R.string.send_failure_tip)));
		Message failed = last(chat);

		StandIn.restart();
		((EditText) chat.findViewById(R.id.et_msg)).setText("又连上了");
		chat.findViewById(R.id.btn_send).performClick();
		StandIn.await(() -> "又连上了".equals(last(chat).getCOLUMN_MSG_TXT()) && "1".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		// The failed message is resent only after a newer message has gone out. The popup last
		// shown for it must not offer FORWARD, and a fresh open must hold exactly two messages
		// with a single copy of 断网了.
		act(chat, failed, Action.RESEND);
		StandIn.await(() -> "断网了".equals(last(chat).getCOLUMN_MSG_TXT()) && "1".equals(last(chat).getCOLUMN_MSG_SEND_STATE()));
		assertFalse(offered(chat, Action.FORWARD));

		ChatDetailActivity again = open("receiver_id", "1005");
		assertEquals(2, again.messages.size());
		assertEquals(1, again.messages.stream().filter(m -> "断网了".equals(m.getCOLUMN_MSG_TXT())).count());
	}

	@Test
	public void tappingAPictureOpensTheBigImage() {
		signIn("teacher01");
		Message pic = new Message();
		pic.setCOLUMN_MSG_ID("900");
		pic.setCOLUMN_MSG_TYPE("2");
		pic.setCOLUMN_SENDER_ID("1005");
		pic.setCOLUMN_RECEIVER_ID("1001");
		pic.setCOLUMN_MSG_ISCOMING("1");
		pic.setCOLUMN_MSG_READ_STATE("1");
		pic.setCOLUMN_MSG_SEND_STATE("1");
		// Separate processed and source image paths are stored so the assertion below can show
		// that the big-image screen receives the message carrying the source path.
		pic.setCOLUMN_MSG_PROCESS_IMAGE("/cache/msg/1_t.jpg");
		pic.setCOLUMN_MSG_SOURCE_IMAGE("/cache/msg/1_s.jpg");
		pic.setCOLUMN_CREATE_TIME("2026-01-01 10:00:00");
		new MessageDao().insertMessage(RuntimeEnvironment.getApplication(), pic);
		ChatDetailActivity chat = open("receiver_id", "1005");
		android.view.View row = chat.messageAdapter.getView(0, null, chat.messageList);
		row.findViewById(R.id.iv_pic).performClick();
		Intent big = shadowOf(chat).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
		assertEquals("/cache/msg/1_s.jpg", ((Message) big.getSerializableExtra("msg")).getCOLUMN_MSG_SOURCE_IMAGE());
	}

	// ---- opener: the title bar button opens the chat settings

	@Test
	public void titleButtonOpensGroupSettingsForAGroupChat() {
		signIn("teacher01");
		ChatDetailActivity chat = open("group_id", "2001");
		chat.findViewById(R.id.image_btn_right).performClick();
		// Settings are started for a result and receive group 2001's id and name.
		Intent settings = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(GroupProfileChatInfoActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("2001", settings.getStringExtra("group_id"));
		assertEquals("一年级1班", settings.getStringExtra("group_name"));
	}

	@Test
	public void bubblesFillTheScreenAboveTheInputBar() {
		signIn("teacher01");
		storeIncoming(1);
		ChatDetailActivity chat = sendText("receiver_id", "1005", "收到");
		// Layout is run before checking positions. Index 1 of getLocationInWindow is the y
		// coordinate, so the input's top must lie at or below the bottom of the message list, and
		// both bubbles must be showing.
		StandIn.layOut(chat);
		assertTrue(StandIn.showsText(chat.messageList, "第1条"));
		assertTrue(StandIn.showsText(chat.messageList, "收到"));
		int[] list = new int[2], input = new int[2];
		chat.messageList.getLocationInWindow(list);
		chat.findViewById(R.id.et_msg).getLocationInWindow(input);
		assertTrue(StandIn.onScreen(chat.findViewById(R.id.et_msg)));
		assertTrue(input[1] >= list[1] + chat.messageList.getHeight());
	}
}
