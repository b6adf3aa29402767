/*
 * Reads the status block of a server response into a CodeMessage holding its code and message.
 * Parsing works either from an org.json object or, through the ResponseParser interface, from a
 * raw response string.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.parser.ResponseParser;

import org.json.JSONObject;

public class StatusParser extends AbstractEntityParser implements ResponseParser<CodeMessage>{

	private CodeMessage statusMessage;
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseStatus(object);
	}
	
	/**
	 * Failure to build a JSONObject from the text is reported as DataParseError carrying the raw
	 * response; parseStatus catches its own exceptions, so it does not trigger this path.
	 */
	@Override
	public CodeMessage parse(String response) throws DataParseError {
		try {
			return parseStatus(new JSONObject(response));
		} catch (Exception e) {
			throw new DataParseError(response);
		}
	}

	public CodeMessage parseStatus(JSONObject object){
		try {
			// Without a status key the field is left as it was, so the result is null on a new
			// instance or the previous call's status.
			if(object.has("status")){
				statusMessage = new CodeMessage();
				JSONObject statusObj = object.getJSONObject("status");
				if(statusObj.has("code"))
					statusMessage.setCode(statusObj.getString("code"));
				if(statusObj.has("message"))
					statusMessage.setMessage(statusObj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return statusMessage;
	}
}
