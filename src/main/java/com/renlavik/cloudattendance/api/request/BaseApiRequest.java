package com.renlavik.cloudattendance.api.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.request.VCRequest;

/**
 * An app request whose parser is attached after construction with setParser.
 */
public class BaseApiRequest<T> extends VCRequest<T> {

	public BaseApiRequest(Context context, VcomApi api, Listener<T> listener,
			ErrorListener errorListener) {
		super(context, api, listener, errorListener);
	}
}
