package com.renlavik.cloudattendance.util;

/**
 * mk dir operator result
 */
public enum MkdirResult {

	/**
	 * Returned by FileUtils.createDirectory. EXITS also covers an existing plain file.
	 */
	SUCCESS,
	EXITS, // If the directory exits
	ERROR
}
