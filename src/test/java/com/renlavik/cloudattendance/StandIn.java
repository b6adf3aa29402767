package com.renlavik.cloudattendance;

import android.content.Context;
import android.provider.Settings;

import com.renlavik.cloudattendance.database.AppDbo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		AppDbo.getInstance(app).release(app);
		((UxinApplication) app).getCacheMap().clear();
		for (int tries = 0; ; tries++) {
			StubServer.stop();
			try {
				StubServer.start();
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
