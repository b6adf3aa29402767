package com.renlavik.cloudattendance.api.recommend;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.parser.ResponseParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.ResDescription;
import com.renlavik.cloudattendance.parser.ResDescriptionParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * Looks up the description of a recommended resource; the reply is VCOM XML read by
 * ResDescriptionParser.
 */
public class RecommendApi extends ApiRequestHelper {

	/**
	 * Source type "2" resources come from the second resource service. The request carries the
	 * screen's tag so the screen can cancel it.
	 */
	public static void getResource(Context context, String sourceType, String rcode, String registerName,
			Listener<ResDescription> listener, Object tag) {
		VcomApi api = new VcomApi(buildApiUrl(context,
				"2".equals(sourceType) ? R.string.url_get_resourse2 : R.string.url_get_resourse));
		api.addParams("rcode", rcode);
		api.addParams("user_name", registerName);
		api.addParams("source_type", sourceType);
		VCRequest<ResDescription> request = new VCRequest<ResDescription>(context, api, listener, null,
				new ResDescriptionXmlParser());
		request.setTag(tag);
		RequestManager.doRequest(request, context);
	}

	private static class ResDescriptionXmlParser implements ResponseParser<ResDescription> {

		@Override
		public ResDescription parse(String response) throws DataParseError {
			try {
				return new ResDescriptionParser().parseXml(new ByteArrayInputStream(response.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				throw new DataParseError(response);
			}
		}
	}
}
