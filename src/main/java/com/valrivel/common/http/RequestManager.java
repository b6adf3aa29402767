package com.valrivel.common.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue; a request not tagged yet is tagged with the Context that sent
 * it.
 */
public class RequestManager {

	private static RequestQueue requestQueue;

	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static void doRequest(Request<?> request, Context context) {
		if (request.getTag() == null) {
			request.setTag(context);
		}
		getRequestQueue(context).add(request);
	}
}
