package com.renlavik.cloudattendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

	/**
	 * Lays the screen out at 480x800 as a phone does and returns its window's root. With the SCREENS
	 * environment variable set and -Drobolectric.graphicsMode=NATIVE it also draws it into
	 * target/screens/<screen>.png to look at (give the test the same display, qualifiers
	 * w480dp-h800dp-mdpi, or the window's own 320x470 layout passes shift pull-to-refresh lists).
	 */
	public static View layOut(Activity activity) {
		ShadowLooper.idleMainLooper();
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		if (System.getenv("SCREENS") != null) {
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			new File("target/screens").mkdirs();
			try (FileOutputStream out = new FileOutputStream(
					"target/screens/" + activity.getClass().getSimpleName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return decor;
	}

	/** Whether the view is drawn on the laid-out screen: shown, not 0 px tall, within its 800 px. */
	public static boolean onScreen(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return view.isShown() && view.getHeight() > 0 && at[1] < 800 && at[1] + view.getHeight() > 0;
	}

	/** Whether a text view under root shows this text on the laid-out screen. */
	public static boolean showsText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && onScreen(root)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (showsText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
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
