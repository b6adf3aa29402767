package com.renlavik.cloudattendance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.service.MsgPushService;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ConcurrentModificationException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.server.StubServer;

/**
 * Test helper: a fresh server stand-in (stubs/server) for each test, and a wait for the app's
 * requests and background tasks, which deliver on the main looper.
 */
public final class StandIn {

	private StandIn() {
	}

	/**
	 * Also gives the device an ANDROID_ID (a device has one, Robolectric leaves it unset; signed
	 * requests carry it), closes the per-user database that the app keeps open for the whole
	 * process and empties the application's static cache map (the contact tree MainActivity
	 * caches there), so no test sees the one before it.
	 */
	public static void restart() {
		restart("stubs/server/seed.json");
	}

	/** The same, with the stand-in loading another seed file. */
	public static void restart(String seedPath) {
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		AppDbo.getInstance(app).release(app);
		((UxinApplication) app).getCacheMap().clear();
		for (int tries = 0; ; tries++) {
			StubServer.stop();
			try {
				StubServer.start(seedPath, StubServer.PORTS);
				return;
			} catch (java.io.IOException e) {
				// a port the stopped server held may take a moment to come free
				if (tries == 50) {
					throw new IllegalStateException(e);
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException stop) {
					throw new IllegalStateException(stop);
				}
			}
		}
	}

	/**
	 * Signs in on the sign-in screen with the seed password and waits for the screen it opens. The
	 * per-user database is closed first, as a user switch needs. Started activities are recorded
	 * app-wide (newest first): the ones recorded before, and the ones the sign-in opened, are dropped.
	 */
	public static SignInActivity signIn(String name) {
		Context app = RuntimeEnvironment.getApplication();
		AppDbo.getInstance(app).release(app);
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.uname)).setText(name);
		((EditText) activity.findViewById(R.id.pword)).setText("123456");
		drainStarted();
		activity.findViewById(R.id.submit).performClick();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Assert.assertEquals(name, UserProviderHelper.getCurrentUser(app).getRegisterName());
		drainStarted();
		return activity;
	}

	private static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** Drops the service starts and stops recorded so far (recorded app-wide, as activity starts are). */
	public static void dropServiceCalls() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.clearStartedServices();
		while (app.getNextStoppedService() != null) {
			// dropped
		}
	}

	/**
	 * Runs the push service start the app recorded since dropServiceCalls as a device does: the
	 * service is created unless it runs already, then given the start. Robolectric only records a
	 * stopService; on a device one after the start ends the service, so none may be recorded.
	 */
	public static ServiceController<MsgPushService> runPush(ServiceController<MsgPushService> running) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent start = app.getNextStartedService();
		Assert.assertEquals(MsgPushService.class.getName(), start.getComponent().getClassName());
		Assert.assertNull("the push service is stopped right after its start", app.getNextStoppedService());
		ServiceController<MsgPushService> service = running != null ? running : Robolectric.buildService(MsgPushService.class, start).create();
		return service.startCommand(0, 1);
	}

	/** Whether the app has sent such a broadcast; the push threads may be sending one meanwhile. */
	public static boolean broadcastSent(Predicate<Intent> match) {
		while (true) {
			try {
				return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(match);
			} catch (ConcurrentModificationException e) {
				// a broadcast is being recorded right now: read the list again
			}
		}
	}

	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
