package com.renlavik.cloudattendance.api.result;

/**
 * Error reply {"error_code": n, "error_msg": "..."}, read with Gson.
 */
public class ErrorResult {

	private int error_code;

	private String error_msg;

	public String getMessage() {
		return error_msg;
	}
}
