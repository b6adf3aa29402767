package com.renlavik.cloudattendance.util;

import android.content.Context;

/**
 * dp to pixels on the device's screen.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}
}
