package com.valrivel.common.http.parser;

import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Reads a reply with Gson into the given type. An object reply carrying "error", "error_code" or
 * "status" is the server refusing the call, not the entity, and fails as a DataParseError.
 */
public class GsonParser<T> implements ResponseParser<T> {

	private Type type;

	public GsonParser(Type type) {
		this.type = type;
	}

	@Override
	public T parse(String response) throws DataParseError {
		if (response.trim().startsWith("{")) {
			try {
				JSONObject object = new JSONObject(response);
				if (object.has("error") || object.has("error_code") || object.has("status")) {
					throw new DataParseError(response);
				}
			} catch (org.json.JSONException e) {
				throw new DataParseError(response);
			}
		}
		return GsonUtil.fromJson(response, type);
	}
}
