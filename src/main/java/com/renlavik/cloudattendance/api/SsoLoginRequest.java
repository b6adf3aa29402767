/*
 * Binds BaseApiRequest to SSOAuthInfo for ApiRequestHelper.ssoLogin. The constructor only forwards
 * its arguments, and the caller sets the parser afterwards.
 */
package com.renlavik.cloudattendance.api;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.VcomApi;
import com.renlavik.cloudattendance.api.request.BaseApiRequest;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;

class SsoLoginRequest extends BaseApiRequest<SSOAuthInfo> {

	SsoLoginRequest(Context context, VcomApi vApi,
			Listener<SSOAuthInfo> listener, ErrorListener errorListener) {
		super(context, vApi, listener, errorListener);
	}
}
