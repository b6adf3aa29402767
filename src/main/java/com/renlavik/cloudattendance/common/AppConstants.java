package com.renlavik.cloudattendance.common;

/**
 * Shared constants.
 */
public final class AppConstants {

	/** Message type of the grades entry in the chat list (成绩信息). */
	public static final String DEFAULT_CODE = "8";
}
