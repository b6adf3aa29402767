/*
 * Tests that a "pat_notify" payload ends up as rows in t_xitongtuijian and t_latest_msg and as a
 * "showtabtip" broadcast. The payload is a JSON array whose entries each carry a "notification"
 * JSON string. One test sends the frame through the live push client's onMessage after signing in
 * and starting the push service. The other tests call PushPayloadHandler.handlePushPayload
 * directly. Setup and teardown reset the process-wide push connection, so no client left by an
 * earlier test can receive frames.
 */
package com.renlavik.cloudattendance.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.service.MsgPushServiceTest;
import com.renlavik.cloudattendance.service.push.ConnectionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System notifications pushed as "pat_notify" frames are stored, acknowledged and announced. */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadHandlerTest {

	@Before
	public void server() {
		// StandIn is restarted first, then resetPush drops any client, database and tracker state
		// left behind.
		StandIn.restart();
		MsgPushServiceTest.resetPush();
	}

	@After
	public void closePush() {
		MsgPushServiceTest.resetPush();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** One "notification" entry as the push server nests it: a JSON string with a type and a JSON-string list. */
	private static JSONObject entry(String type, String... texts) throws Exception {
		JSONArray items = new JSONArray();
		for (String t : texts) items.put(new JSONObject().put("message_text", t).put("created_at", "2024-09-03 08:00:00"));
		// Both the notification and its "value" list are turned into strings, so the handler has
		// to parse two nested levels. For example, entry("119", "a") gives
		// {"notification":"{\"type\":\"119\",\"value\":\"[{\\\"message_text\\\":\\\"a\\\",...}]\"}"}.
		return new JSONObject().put("notification", new JSONObject().put("type", type).put("value", items.toString()).toString());
	}

	private static boolean tabTipSent() {
		return StandIn.broadcastSent(i -> "showtabtip".equals(i.getAction()));
	}

	@Test
	public void pushedNoticesAreStoredAndAnnounced() throws Exception {
		StandIn.signIn("parent02");
		MsgPushServiceTest.startPush("parent02");
		// Clears earlier broadcasts so that tabTipSent only sees the one this frame causes.
		shadowOf(app()).clearBroadcastIntents();
		String payload = new JSONArray().put(entry("119", "明天停课", "后天复课")).toString();

		// As the frame arrives on the push channel.
		ConnectionManager.getInstance().getClient().onMessage(new JSONObject().put("type", "pat_notify").put("value", payload).toString());
		// The frame is handled off the test thread, so the counts are only read after the
		// broadcast has been seen.
		StandIn.await(PushPayloadHandlerTest::tabTipSent);
		// The two texts of one "119" entry are expected as two rows with message_type 6, both
		// marked new.
		assertEquals(2, ChatMessageSyncerTest.count("t_xitongtuijian", "message_type=6 and is_new=1"));
		// The latest-message table is expected to hold exactly one row with the first of the two
		// texts.
		assertEquals(1, ChatMessageSyncerTest.count("t_latest_msg", "msg_text=?", "明天停课"));
	}

	@Test
	public void aMalformedEntryIsSkippedAndTheOthersStored() throws Exception {
		StandIn.signIn("parent02");
		MsgPushServiceTest.startPush("parent02");
		// The first entry's notification is not JSON. The handler must still return true and go on
		// to store the second entry, of type "107".
		String payload = new JSONArray().put(new JSONObject().put("notification", "not json")).put(entry("107", "交作业")).toString();
		assertTrue(new PushPayloadHandler().handlePushPayload(app(), "pat_notify", payload));
		// A "107" entry is expected to be stored with message_type 7.
		assertEquals(1, ChatMessageSyncerTest.count("t_xitongtuijian", "message_type=7"));
	}

	@Test
	public void aPayloadWithoutNotificationsStoresAndAnnouncesNothing() throws Exception {
		StandIn.signIn("parent02");
		shadowOf(app()).clearBroadcastIntents();
		// An entry without a "notification" key still counts as handled.
		assertTrue(new PushPayloadHandler().handlePushPayload(app(), "pat_notify", new JSONArray().put(new JSONObject().put("other", 1)).toString()));
		assertEquals(0, ChatMessageSyncerTest.count("t_xitongtuijian", "1=1"));
		// Nothing was stored, so no tab tip may be broadcast.
		assertFalse(tabTipSent());
	}
}
