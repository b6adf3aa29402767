/*
 * Sends messages to Logcat at error, info, verbose or debug level under one fixed tag, turning any
 * object into text with String.valueOf, so null logs as "null".
 */
package com.valrivel.common.utils;

import android.util.Log;

/**
 * Logcat shortcuts under one tag.
 */
public class LogUtil {

	private static final String TAG = "vcom";

	public static void e(Object msg) {
		if (msg instanceof Throwable) {
			Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
		} else {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void i(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void v(Object msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
