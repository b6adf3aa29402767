/*
 * Tests MsgPushService, its alarm receivers, the boot and network receivers, and WorkIntentService
 * against StubServer's push socket. StubServer.platform().pushOnline shows whether a user's
 * session is open. ConnectionManager and ResponseTracker are process-wide singletons, so every
 * test starts and ends with resetPush: afterwards there is no client, the tracker is active and
 * there is no connect gap. resetPush and startPush are public so that other test classes can share
 * the same setup.
 */
package com.renlavik.cloudattendance.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.StandIn;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.receiver.BootBroadcastReciver;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.service.push.ResponseTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/** The push service and its keep-alive timers, against the stand-in's push WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class MsgPushServiceTest {

	@Before
	public void server() {
		StandIn.restart();
		resetPush();
	}

	@After
	public void closePush() {
		resetPush();
	}

	// ---- shared steps (also used by the chat and main-screen tests)

	/**
	 * Drops the process-wide push connection a former test left, and its 5 s connect gap
	 * (ConnectionManager is a singleton that outlives each test's application); the per-user
	 * database singleton is closed too, as the service's onDestroy does.
	 */
	public static void resetPush() {
		AppDbo.getInstance(RuntimeEnvironment.getApplication()).release(RuntimeEnvironment.getApplication());
		// The client is taken before cleanup so that its socket threads can still be joined
		// afterwards.
		PushWebSocketClient last = ConnectionManager.getInstance().getClient();
		ConnectionManager.getInstance().cleanup(RuntimeEnvironment.getApplication());
		// Marks the tracker active again, because some tests leave it inactive on purpose.
		ResponseTracker.getInstance().setActive(true);
		resetConnectGap();
		if (last != null) {
			// Its onClose reads the stored user on the socket's own thread; let that end inside this test.
			try {
				// Reads private thread fields of the java-websocket WebSocketClient by reflection.
				// If the field names differ, the failure surfaces as an IllegalStateException.
				// Each join waits at most 5000 ms, and a thread that is null is skipped.
				for (String name : new String[] {"writethread", "readthread"}) {
					java.lang.reflect.Field f = org.java_websocket.client.WebSocketClient.class.getDeclaredField(name);
					f.setAccessible(true);
					Thread t = (Thread) f.get(last);
					if (t != null) t.join(5000);
				}
			} catch (ReflectiveOperationException | InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** As when the last connect was more than ConnectionManager's 5 s gap ago. */
	static void resetConnectGap() {
		try {
			java.lang.reflect.Field gap = ConnectionManager.class.getDeclaredField("lastConnectTime");
			gap.setAccessible(true);
			// With lastConnectTime at 0, the time since the last connect equals the current epoch
			// millis, far beyond 5 s.
			gap.setLong(ConnectionManager.getInstance(), 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the push service as the system does for startService, and waits for its login. */
	public static ServiceController<MsgPushService> startPush(String name) {
		// create() and then onStartCommand with flags 0 and start id 1, as the system would pass
		// them.
		ServiceController<MsgPushService> service = Robolectric.buildService(MsgPushService.class).create().startCommand(0, 1);
		// Returns only after the server reports the user online, which means the login frame has
		// been answered.
		StandIn.await(() -> StubServer.platform().pushOnline(name));
		return service;
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	// ---- push service

	@Test
	public void serviceConnectsLogsInAndArmsItsTimers() {
		StandIn.signIn("teacher01");
		startPush("teacher01");

		assertEquals("teacher01", ConnectionManager.getInstance().getClient().getUserName());
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// At least two alarms are expected, not an exact number.
		assertTrue(shadowOf(am).getScheduledAlarms().size() >= 2);
		// Only the signed-in user may be online.
		assertFalse(StubServer.platform().pushOnline("teacher02"));
	}

	@Test
	public void withoutUserTheServiceDoesNotConnect() {
		// No user is signed in here, so no client is expected after start.
		Robolectric.buildService(MsgPushService.class).create().startCommand(0, 1);
		assertNull(ConnectionManager.getInstance().getClient());
	}

	@Test
	public void stoppingTheServiceClosesTheChannelForGood() {
		StandIn.signIn("teacher01");
		ServiceController<MsgPushService> service = startPush("teacher01");
		service.destroy();
		// The close happens asynchronously, so the test waits for the server to see the user go
		// offline.
		StandIn.await(() -> !StubServer.platform().pushOnline("teacher01"));
		assertNull(ConnectionManager.getInstance().getClient());
	}

	// ---- keep-alive timers

	@Test
	public void bootStartsThePushServiceForASignedInUser() {
		StandIn.signIn("teacher01");
		shadowOf(app()).clearStartedServices();
		new BootBroadcastReciver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(MsgPushService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void connectTimerConnectsWhenNoChannelIsOpen() {
		StandIn.signIn("teacher01");
		// Calls the alarm receiver directly. With no channel open and a user signed in, it is
		// expected to connect.
		new MsgPushService$JianLiLianJieRTCReceiver().onReceive(app(), new Intent());
		StandIn.await(() -> StubServer.platform().pushOnline("teacher01"));
	}

	@Test
	public void heartbeatIsAnsweredByThePushServer() {
		StandIn.signIn("teacher01");
		startPush("teacher01");
		// Backdates the connection by 20000 ms and clears the tracker. The wait below then only
		// ends once a heartbeat reply sets the tracker active again.
		ConnectionManager.getInstance().getClient().setConnectedTime(System.currentTimeMillis() - 20000);
		ResponseTracker.getInstance().setActive(false);

		new MsgPushService$XinTiaoRTCReceiver().onReceive(app(), new Intent());
		StandIn.await(() -> ResponseTracker.getInstance().isActive());
	}

	@Test
	public void unansweredHeartbeatReconnectsThroughTheWorkService() {
		StandIn.signIn("teacher01");
		startPush("teacher01");
		shadowOf(app()).clearStartedServices();
		ResponseTracker.getInstance().setActive(false);

		// The tracker is inactive, as when no answer came, so this receiver is expected to drop
		// the channel.
		new MsgPushService$JianCeFuWuQiYingDaRTCReceiver().onReceive(app(), new Intent());
		StandIn.await(() -> !StubServer.platform().pushOnline("teacher01"));
		shadowOf(app()).getNextStartedService(); // the service restart every timer asks for
		Intent work = shadowOf(app()).getNextStartedService();
		assertEquals(WorkIntentService.class.getName(), work.getComponent().getClassName());
		// Type 3 is expected on the work intent; the default 0 makes a missing extra fail.
		assertEquals(3, work.getIntExtra("type", 0));

		// Runs the work intent on the test thread, then waits for the server to see the user
		// online again with an active tracker.
		WorkIntentService worker = Robolectric.buildIntentService(WorkIntentService.class, work).create().get();
		worker.onHandleIntent(work);
		StandIn.await(() -> StubServer.platform().pushOnline("teacher01"));
		assertTrue(ResponseTracker.getInstance().isActive());
	}

	@Test
	public void networkChangeReplacesTheChannel() {
		StandIn.signIn("teacher01");
		startPush("teacher01");
		PushWebSocketClient old = ConnectionManager.getInstance().getClient();
		// Clears the 5 s gap left by startPush's connect, so the network change is allowed to
		// connect again.
		resetConnectGap();
		new com.renlavik.cloudattendance.receiver.NetStateReceiver().onReceive(app(), new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		StandIn.await(() -> StubServer.platform().pushOnline("teacher01"));
		// The comparison is by reference: a new client instance must replace the old one.
		assertTrue(ConnectionManager.getInstance().getClient() != old);
		// The old socket closes asynchronously, so the test waits for its CLOSED state.
		StandIn.await(() -> old.getReadyState() == org.java_websocket.WebSocket.READYSTATE.CLOSED);
	}

	@Test
	public void timersWithoutUserStopTheService() {
		// No user is signed in, so the timer is expected to stop the service rather than connect.
		new MsgPushService$JianLiLianJieRTCReceiver().onReceive(app(), new Intent());
		Intent stopped = shadowOf(app()).getNextStoppedService();
		assertEquals(MsgPushService.class.getName(), stopped.getComponent().getClassName());
		assertNull(ConnectionManager.getInstance().getClient());
	}
}
