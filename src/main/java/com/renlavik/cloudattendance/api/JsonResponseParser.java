/*
 * Extends the base error parsing for JSON bodies that carry a "success" key, taking their message
 * from the "text" field. It falls back to the base rules when the body is not such JSON.
 */
package com.renlavik.cloudattendance.api;

import com.renlavik.cloudattendance.util.Logger;

import org.json.JSONObject;

public class JsonResponseParser extends ResponseErrorParser {

	@Override
	public boolean isErrorResponse(String response) {
		boolean isError;
		try {
			// Any JSON object with a "success" key counts, whatever its value; non-JSON input goes
			// to the base check.
			isError = new JSONObject(response).has("success") || super.isErrorResponse(response);
		} catch (Exception e) {
			isError = super.isErrorResponse(response);
		}
		return isError;
	}

	@Override
	protected String parseErrorMessage(String errorResponse) {
		String errorMessage = "";
		try {
			// A missing "text" key throws and drops through to the base message parser.
			errorMessage = new JSONObject(errorResponse).getString("text");
		} catch (Exception e1) {
			e1.printStackTrace();
			Logger.logError("解析业务信息错误");
			errorMessage = super.parseErrorMessage(errorResponse);
		}
		return errorMessage;
	}

	@Override
	public boolean isStatusResponse(String response) {
		boolean isError;
		try {
			// The status check follows the same rule: a "success" key matches first, otherwise the
			// base status test decides.
			isError = new JSONObject(response).has("success") || super.isStatusResponse(response);
		} catch (Exception e) {
			isError = super.isStatusResponse(response);
		}
		return isError;
	}

	@Override
	protected String parseStatusMessage(String errorResponse) {
		String errorMessage = "";
		try {
			errorMessage = new JSONObject(errorResponse).getString("text");
		} catch (Exception e1) {
			e1.printStackTrace();
			Logger.logError("解析业务信息错误");
			errorMessage = super.parseStatusMessage(errorResponse);
		}
		return errorMessage;
	}
}
