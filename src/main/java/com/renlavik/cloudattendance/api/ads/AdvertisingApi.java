/*
 * Builds one authenticated request for the slide-show ads newer than the version the app holds and
 * hands it to RequestManager. Gson maps the reply into AdvertisingInfo for the listener.
 */
package com.renlavik.cloudattendance.api.ads;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.AdvertisingInfo;

/**
 * Asks for the slide-show ads newer than the version the app holds; status_code 0 in the reply
 * means new content.
 */
public class AdvertisingApi extends ApiRequestHelper {

	public static void fetchAdvertising(Context context, String adsVersion, Listener<AdvertisingInfo> listener,
			ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_ad));
		// Auth params go in before the ads version, user type and area. The user type and area
		// come from ApiRequestHelper.
		addAuthParams(context, api);
		api.addParams("ads_no", adsVersion);
		api.addParams("user_type", getUserType(context));
		api.addParams("area_id", getAreaId(context));
		// A network or Gson parse failure goes to errorListener instead of listener.
		RequestManager.doRequest(new VCRequest<AdvertisingInfo>(context, api, listener, errorListener,
				new GsonParser<AdvertisingInfo>(AdvertisingInfo.class)), context);
	}
}
