/*
 * Hard-coded server hosts. patServerUrl carries its own scheme and port and is the base
 * RequestUrlBuilder uses for request types 5 and 6.
 */
package com.renlavik.cloudattendance.util;

/**
 * APP 域名常量
 *
 */
public final class HostConstants {

	/**
	 * These host entries have no scheme, so a caller must add one before using them as a URL.
	 */
	public static final String patHost = "192.168.165.27/PhonePlat/index";
	public static final String pkglHost = "pkgl.edu-platform.example";
	public static final String cjglHost = "cjgl.edu-platform.example";
	public static final String patHostAlt = "192.168.165.27/PhonePlat/index";
	public static final String patServerUrl = "http://pat.portal.example:8887";
}
