/*
 * Turns a device registration JSON object into a CodeMessage, storing device_token as the message
 * and app_identifier as the code.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.CodeMessage;

import org.json.JSONObject;

public class DeviceCodeParser extends AbstractEntityParser{

	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseDeviceCode(object);
	}

	public CodeMessage parseDeviceCode(JSONObject object){
		CodeMessage codeMessage = null;
		try {
			// A key that is absent leaves its setter uncalled, and an object with neither key
			// still yields a non-null, empty CodeMessage.
			codeMessage = new CodeMessage();
			
			if(object.has("device_token"))
				codeMessage.setMessage(object.getString("device_token"));
			
			if(object.has("app_identifier"))
				codeMessage.setCode(object.getString("app_identifier"));
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception returns null rather than a partly filled object.
			codeMessage = null;
		}
		return codeMessage;
	}
}
