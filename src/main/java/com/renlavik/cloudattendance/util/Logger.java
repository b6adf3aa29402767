package com.renlavik.cloudattendance.util;

import android.util.Log;

/**
 * The app's log: every call writes to logcat under one tag while enabled is on.
 */
public class Logger {

	public static final String TAG = "uxin";

	/**
	 * Logging is on in debug builds only; FileLogger reads this once.
	 */
	public static boolean enabled = AppConfig.DEBUG;

	public static void logInfo(Object msg) {
		if (enabled) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void logDebug(Object msg) {
		if (enabled) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void logVerbose(Object msg) {
		if (enabled) {
			Log.v(TAG, String.valueOf(msg));
		}
	}

	public static void logWarn(Object msg) {
		if (enabled) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	public static void logError(Object msg) {
		if (enabled) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void log(Object msg) {
		logInfo(msg);
	}

	public static void logException(Throwable e) {
		if (enabled) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}

	public static void error(Throwable e) {
		logException(e);
	}
}
