package com.valrivel.common.http.parser;

import com.valrivel.common.exception.DataParseError;

import org.json.JSONObject;

/**
 * Hands the reply text over as it is; an error object ("error" or "error_code") fails instead.
 */
public class StringParser implements ResponseParser<String> {

	@Override
	public String parse(String response) throws DataParseError {
		if (response.trim().startsWith("{")) {
			try {
				JSONObject object = new JSONObject(response);
				if (object.has("error") || object.has("error_code")) {
					throw new DataParseError(response);
				}
			} catch (org.json.JSONException e) {
				throw new DataParseError(response);
			}
		}
		return response;
	}
}
