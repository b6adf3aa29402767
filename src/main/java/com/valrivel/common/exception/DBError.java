package com.valrivel.common.exception;

import com.android.volley.VolleyError;

/**
 * A local database read or write failed while handling a response.
 */
public class DBError extends VolleyError {

	public DBError(String message) {
		super(message);
	}

	public DBError(Throwable cause) {
		super(cause);
	}
}
