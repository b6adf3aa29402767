package com.valrivel.common.exception;

import com.android.volley.VolleyError;

/**
 * A response could not be parsed into its entity.
 */
public class DataParseError extends VolleyError {

	public DataParseError(String message) {
		super(message);
	}
}
