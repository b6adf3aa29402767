/*
 * Groups fixed integer identifiers for indicator defaults as static constants that callers read
 * directly, without creating an instance.
 */
package com.renlavik.cloudattendance;

public final class IntegerRes {
	/**
	 * Compile-time constants like these are copied into the code that reads them, so changing a
	 * value requires recompiling those callers.
	 */
	public static final int default_circle_indicator_orientation =  2131558400;
	public static final int default_title_indicator_footer_indicator_style =  2131558401;
	public static final int default_title_indicator_line_position =  2131558402;
	public static final int default_underline_indicator_fade_delay =  2131558403;
	public static final int default_underline_indicator_fade_length =  2131558404;
}
