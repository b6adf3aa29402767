/*
 * Turns a Volley failure into a user-facing message. getErrorMessage maps each error class to a
 * string resource. For a DataParseError it reads the error message as a response body, trying the
 * error format and then the status format through the overridable
 * isErrorResponse/parseErrorMessage and isStatusResponse/parseStatusMessage pairs.
 */
package com.renlavik.cloudattendance.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.result.ErrorResult;

import org.json.JSONObject;

public class ResponseErrorParser {
	public String getErrorMessage(Context context, VolleyError error) {
		String errorMessage = "";

		if (error instanceof TimeoutError) {
			errorMessage = context.getResources().getString(R.string.time_out);
		} else if (error instanceof AuthFailureError) {
			errorMessage = context.getResources().getString(
					R.string.auth_error);
		} else if (error instanceof ServerError) {
			errorMessage = context.getResources().getString(
					R.string.server_down);
		} else if (error instanceof NetworkError) {
			errorMessage = context.getResources()
					.getString(R.string.no_internet);
		} else if (error instanceof NoConnectionError) {
			errorMessage = context.getResources()
					.getString(R.string.no_internet);
		} else if (error instanceof DBError) {
			errorMessage = context.getResources().getString(R.string.db_error);
		} else if (error instanceof DataParseError) {
			// The first matching format wins, so a body with both error and status is read as an
			// error. A body matching neither yields the generic parse message.
			if (isErrorResponse(error.getMessage())) {
				errorMessage = parseErrorMessage(error.getMessage());
			} else if (isStatusResponse(error.getMessage())) {
				errorMessage = parseStatusMessage(error.getMessage());
			} else {
				errorMessage = context
						.getResources()
						.getString(R.string.parse_error);
			}
		} else if (!TextUtils.isEmpty(error.getMessage())) {
			errorMessage = error.getMessage();
		} else {
			errorMessage = context.getResources().getString(
					R.string.unknow_error);
		}

		return errorMessage;
	}

	public boolean isErrorResponse(String response) {
		boolean ret = false;
		if (!TextUtils.isEmpty(response)) {
			// A plain substring match: "error_code" anywhere, even inside a value, marks the body
			// as an error without parsing it.
			if (response.contains("error_code")) {
				ret = true;
			} else {
				try {
					ret = new JSONObject(response).has("error");
				} catch (Exception e) {
				}
			}
		}
		return ret;
	}

	/**
	 * Bodies containing "error_code" are read through ErrorResult. Otherwise, or if that mapping
	 * fails, the message comes from error.message: for {"error":{"code":"5","message":"m"}} the
	 * result is "m".
	 */
	protected String parseErrorMessage(String errorResponse) {
		if (errorResponse.contains("error_code")) {
			try {
				return GsonUtil.fromJson(errorResponse, ErrorResult.class)
						.getMessage();
			} catch (DataParseError e) {
				e.printStackTrace();
			}
		}
		String errorMessage = "";
		try {
			JSONObject errorObject = new JSONObject(errorResponse);
			JSONObject errorJSONObject = errorObject.optJSONObject("error");
			// The code must parse as an integer even though every code takes the default branch. A
			// missing error object or a non-numeric code is caught and leaves the message empty.
			int code = Integer.parseInt(errorJSONObject.optString("code"));

			switch (code) {
			default:
				errorMessage = errorJSONObject.optString("message");
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			VolleyLog.e("解析业务信息错误");
		}
		return errorMessage;
	}

	public boolean isStatusResponse(String response) {
		boolean ret = false;
		if (!TextUtils.isEmpty(response)) {
			try {
				ret = new JSONObject(response).has("status");
			} catch (Exception e) {
			}
		}
		return ret;
	}
	/**
	 * Same as the error path but reads the status object: {"status":{"code":"1","message":"m"}}
	 * gives "m", and any failure gives an empty string.
	 */
	protected String parseStatusMessage(String errorResponse) {
		String errorMessage ="";
		try {
			JSONObject errorObject = new JSONObject(errorResponse);
			JSONObject errorJSONObject = errorObject.optJSONObject("status");
			int code = Integer.parseInt(errorJSONObject.optString("code"));
			switch (code) {
			default:
				errorMessage = errorJSONObject.optString("message");
				break;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			VolleyLog.e("解析业务信息错误");
		}
		return errorMessage;
	}
}
