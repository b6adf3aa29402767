package com.renlavik.cloudattendance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times in milliseconds written as text.
 */
public class DateFormatter {

	public static String format(long millis) {
		return format(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** Milliseconds given as text; text that is not a number comes back as it is. */
	public static String format(String millis, String pattern) {
		try {
			return format(Long.parseLong(millis.trim()), pattern);
		} catch (NumberFormatException e) {
			return millis;
		}
	}

	/** Time to the millisecond, for timing logs. */
	public static String formatDateTime(long millis) {
		return format(millis, "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/** Rewrites text from one pattern to another; text that does not parse comes back as it is. */
	public static String convert(String s, String fromPattern, String toPattern) {
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(s));
		} catch (ParseException e) {
			return s;
		}
	}
}
