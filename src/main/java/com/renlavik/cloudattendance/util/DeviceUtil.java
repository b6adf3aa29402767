package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identifier sent with requests.
 */
public class DeviceUtil {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
