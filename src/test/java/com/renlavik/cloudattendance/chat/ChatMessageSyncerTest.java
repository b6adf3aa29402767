package com.renlavik.cloudattendance.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.activity.ChatDetailActivity;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.service.MsgPushServiceTest;
import com.renlavik.cloudattendance.service.push.Analytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Message sync: sign in, contacts, send, push, the other user's sync. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageSyncerTest {

	@Before
	public void server() {
		StandIn.restart();
		MsgPushServiceTest.resetPush();
	}

	@After
	public void closePush() {
		MsgPushServiceTest.resetPush();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Rows of the signed-in user's table matching a where clause with arguments. */
	public static int count(String table, String where, String... args) {
		try (Cursor c = AppDbo.getInstance(app()).getReadableDatabase().rawQuery("select count(*) from " + table + " where " + where, args)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	/** Sends a text on the chat screen from the signed-in user and waits until the server took it. */
	public static void sendText(String receiverId, String text) {
		Intent start = new Intent(app(), ChatDetailActivity.class).putExtra("receiver_id", receiverId);
		org.robolectric.android.controller.ActivityController<ChatDetailActivity> screen = Robolectric.buildActivity(ChatDetailActivity.class, start).setup();
		ChatDetailActivity chat = screen.get();
		((EditText) chat.findViewById(R.id.et_msg)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		StandIn.await(() -> count("t_msg", "msg_txt=? and msg_send_state='1'", text) == 1);
		screen.pause().stop().destroy();
	}

	/** Waits until the push handler's worker has run what it was given (it syncs off the main thread). */
	private static void drainPushWorker() throws Exception {
		java.lang.reflect.Field f = Analytics.class.getDeclaredField("worker");
		f.setAccessible(true);
		((ExecutorService) f.get(Analytics.getInstance())).submit(() -> { }).get(15, TimeUnit.SECONDS);
	}

	@Test
	public void messageFromOneUserIsPushedToTheOtherAndFetchedByTheirSync() throws Exception {
		StandIn.signIn("teacher01");
		assertNotNull("contacts fetched at sign-in", new FriendDao().getFriendById(app(), "1005"));
		sendText("1005", "明天九点开教研会");

		// teacher02 signs in on this device; the push login brings the stand-in's notify, which
		// starts the app's sync.
		StandIn.signIn("teacher02");
		MsgPushServiceTest.startPush("teacher02");
		StandIn.await(() -> count("t_msg", "msg_txt=? and sender_id='1001' and msg_iscoming='1'", "明天九点开教研会") == 1);
		drainPushWorker();

		// The sync mark moved on, so the next sync stores nothing twice.
		assertTrue(new ChatMessageSyncer().syncP2pMessages(app(), "141"));
		assertEquals(1, count("t_msg", "msg_txt=?", "明天九点开教研会"));
	}

	@Test
	public void systemMessagesSyncStoresThePublicMessagesAsNew() {
		StandIn.signIn("parent02");
		assertTrue(new ChatMessageSyncer().syncSystemMessages(app(), "105"));
		assertEquals(1, count("t_xitongtuijian", "message_type=5 and is_new=1"));
	}
}
