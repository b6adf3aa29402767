package com.valrivel.common.utils;

/**
 * Null-safe text and number helpers.
 */
public class StringUtil {

	/**
	 * The object's text, or "" for null.
	 */
	public static String getNotNullStr(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * The object's text as an int, or 0 when it is null or not a number.
	 */
	public static int parseInt(Object o) {
		try {
			return Integer.parseInt(getNotNullStr(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
