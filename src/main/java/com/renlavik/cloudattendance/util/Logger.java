package com.renlavik.cloudattendance.util;

import android.util.Log;

/**
 * The app's log: every call writes to logcat under one tag while enabled is on.
 */
public class Logger {

	public static final String TAG = "uxin";

	/**
	 * The same switch as AppConfig.LOGGING_ENABLED: on, the register flow also points at the test
	 * hosts (AreaConfirmClickListener); FileLogger reads this once.
	 */
	public static boolean enabled = AppConfig.LOGGING_ENABLED;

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
