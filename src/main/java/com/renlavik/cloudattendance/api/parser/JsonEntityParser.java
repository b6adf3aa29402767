package com.renlavik.cloudattendance.api.parser;

import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.parser.ResponseParser;
import com.renlavik.cloudattendance.parser.EntityParser;
import com.renlavik.cloudattendance.parser.StatusParser;

import org.json.JSONObject;

/**
 * Lets a JSONObject entity parser of the parser package read a Volley reply. Error bodies, and
 * status bodies where an entity was expected, fail as DataParseError carrying the reply.
 */
public class JsonEntityParser<T> implements ResponseParser<T> {

	@SuppressWarnings("rawtypes")
	private EntityParser entityParser;

	@SuppressWarnings("rawtypes")
	public JsonEntityParser(EntityParser entityParser) {
		this.entityParser = entityParser;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T parse(String response) throws DataParseError {
		try {
			JSONObject object = new JSONObject(response);
			if (object.has("error") || object.has("error_code")
					|| (object.has("status") && !(entityParser instanceof StatusParser))) {
				throw new DataParseError(response);
			}
			return (T) entityParser.parse(object);
		} catch (org.json.JSONException e) {
			throw new DataParseError(response);
		}
	}
}
