package com.renlavik.cloudattendance.api.parser;

import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.parser.GsonParser;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;

/**
 * Reads the single sign-on reply {headPhoto, schoolClasses[], ut}; the ut token becomes the
 * cookie, and the fetch time is the start of its two-day life.
 */
public class SsoAuthInfoParser extends GsonParser<SSOAuthInfo> {

	public SsoAuthInfoParser() {
		super(SSOAuthInfo.class);
	}

	@Override
	public SSOAuthInfo parse(String response) throws DataParseError {
		SSOAuthInfo info = super.parse(response);
		info.setCookie(info.getUt());
		info.createdTime = System.currentTimeMillis();
		return info;
	}
}
