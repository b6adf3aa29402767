package com.renlavik.cloudattendance.util;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.parser.EntityParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Turns a response body into an entity with the parser: a JSON array through parseArray, an
 * object through parse.
 */
public class ResponseParser {

	public static ApplicationEntity parseResponse(EntityParser<? extends ApplicationEntity> parser, String content) throws IOException {
		Logger.logDebug(content);
		try {
			String body = content.trim();
			if (body.startsWith("[")) {
				return parser.parseArray(new JSONArray(body));
			}
			return parser.parse(new JSONObject(body));
		} catch (JSONException e) {
			throw new IOException("数据解析错误", e);
		}
	}
}
