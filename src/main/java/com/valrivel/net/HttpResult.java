package com.valrivel.net;

/**
 * Outcome of an HttpHelper call: code 1 for an HTTP 200 reply, otherwise 0; the message is the
 * reply body (or the failure text).
 */
public class HttpResult {

	private int code;

	private String message;

	public HttpResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return code == 1;
	}
}
