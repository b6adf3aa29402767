package com.renlavik.cloudattendance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Safe conversions between text, numbers and dates. Numbers that do not parse become 0, null
 * text becomes "".
 */
public class DateUtil {

	// ---- text ----

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String toSafeString(Object o) {
		return o == null ? "" : o.toString();
	}

	public static String safeString(Object o) {
		return toSafeString(o);
	}

	public static String toStr(Object o) {
		return toSafeString(o);
	}

	public static String valueToString(Object o) {
		return toSafeString(o);
	}

	public static String stringOf(Object o) {
		return toSafeString(o);
	}

	public static String typeString(Object o) {
		return toSafeString(o);
	}

	public static String toText(Object o) {
		return toSafeString(o);
	}

	public static String chatTypeOf(Object o) {
		return toSafeString(o);
	}

	/** Voice side code: "1" for a received (left) voice. */
	public static String getSideCode(Object o) {
		return toSafeString(o);
	}

	public static String generateId(Object o) {
		return toSafeString(o);
	}

	public static String formatId(Object o) {
		return toSafeString(o);
	}

	/** Trimmed text, "" for null. */
	public static String normalize(String s) {
		return s == null ? "" : s.trim();
	}

	// ---- numbers ----

	public static int toInt(Object o) {
		if (o == null) {
			return 0;
		}
		try {
			return Integer.parseInt(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int parseInt(Object o) {
		return toInt(o);
	}

	public static int parseIntSafe(Object o) {
		return toInt(o);
	}

	public static int parseMsgType(Object o) {
		return toInt(o);
	}

	/** Notification id of a message type. */
	public static int getNotifyId(Object messageType) {
		return toInt(messageType);
	}

	public static int forMessageType(Object messageType) {
		return toInt(messageType);
	}

	public static long toLong(Object o) {
		if (o == null) {
			return 0L;
		}
		try {
			return Long.parseLong(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public static long parseLong(Object o) {
		return toLong(o);
	}

	// ---- dates ----

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(Date date, String pattern) {
		return date == null ? "" : format(date, pattern);
	}

	public static String formatTime(Date date, String pattern) {
		return formatDate(date, pattern);
	}

	/** The date the text holds in the pattern, or null when it does not parse. */
	public static Date parseDate(String s, String pattern) {
		if (s == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseTime(String s, String pattern) {
		return parseDate(s, pattern);
	}

	/**
	 * A time given as milliseconds or as "yyyy-MM-dd HH:mm:ss" text, written in the pattern; text
	 * that is neither comes back as it is.
	 */
	public static String getDateTime(String s, String pattern) {
		if (s == null) {
			return "";
		}
		Date date = null;
		if (s.matches("\\d{10,}")) {
			date = new Date(Long.parseLong(s));
		} else {
			date = parseDate(s, "yyyy-MM-dd HH:mm:ss");
		}
		return date == null ? s : format(date, pattern);
	}

	/**
	 * Rewrites "yyyy-MM-dd HH:mm" text in the pattern; text that does not parse comes back as it
	 * is.
	 */
	public static String reformatDate(String s, String pattern) {
		Date date = parseDate(s, "yyyy-MM-dd HH:mm");
		return date == null ? s : format(date, pattern);
	}

	// ---- names ----

	/** Lower-case extension of a file name or path, "" when there is none. */
	public static String getExtension(String name) {
		if (name == null) {
			return "";
		}
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot < name.lastIndexOf('/')) {
			return "";
		}
		return name.substring(dot + 1).toLowerCase();
	}

	public static String getSuffix(String path) {
		return getExtension(path);
	}

	/** Extension of the address without its query or fragment. */
	public static String getUrlSuffix(String url) {
		if (url == null) {
			return "";
		}
		return getExtension(url.split("[?#]")[0]);
	}

	/** First part of s the regex finds, or null. */
	public static String findFirstMatch(String s, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(s);
		return matcher.find() ? matcher.group() : null;
	}
}
