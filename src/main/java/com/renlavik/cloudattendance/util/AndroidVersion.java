/*
 * Static checks that compare Build.VERSION.SDK_INT with named API levels; each returns true on
 * that level and on every later one.
 */
package com.renlavik.cloudattendance.util;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class AndroidVersion {

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isAtLeastGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isAtLeastFroyo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
}
