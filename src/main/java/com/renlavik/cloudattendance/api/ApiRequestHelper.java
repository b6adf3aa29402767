/*
 * Static helpers that build API, publish, pls and sso URLs and fill requests with the current
 * user's credentials and a signed timestamp. The API host is resolved lazily into
 * AppConfig.secondaryHost from the signed-in user's domain or, with no user, from the cached
 * domain. buildApiUrl, getPublishBaseUrl and getUploadUrl then reuse it. Every credential getter
 * reloads the user from UserProviderHelper through loadCurrentUser, which also refreshes the
 * shared currentUser field. ssoLogin relies on an earlier getter in the same call having refreshed
 * that field.
 */
package com.renlavik.cloudattendance.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.utils.StringUtil;
import com.valrivel.register.cache.DomainCache;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.parser.SsoAuthInfoParser;
import com.renlavik.cloudattendance.api.request.BaseApiRequest;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.CipherHelper;
import com.renlavik.cloudattendance.util.DeviceUtil;
import com.renlavik.cloudattendance.util.DigestUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.Md5Util;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestHelper {

	/**
	 * Sent as device_type with every authenticated request.
	 */
	protected static final String deviceType = "2";

	/**
	 * Written by loadCurrentUser on each credential lookup and read directly by ssoLogin.
	 */
	protected static User currentUser;

	private static String charset = "UTF-8"; // 设置编码

	/**
	 * Resolves the host only while secondaryHost is empty, preferring the current user's domain
	 * over the cached one, then appends port 80 and the path from the string resource. For host H
	 * and resource path /p the result is H:80/p.
	 */
	public static String buildApiUrl(Context context, int apiUrlResId) {
		if (StringUtil.getNotNullStr(AppConfig.secondaryHost).equals("")) {
			// 获取当前用户切换server。
			User user = UserProviderHelper.getCurrentUser(context);
			if (user == null) {
				Domain cacheDomain = DomainCache.getInstance()
						.getDomain(context);
				if (cacheDomain != null) {
					AppConfig.secondaryHost = cacheDomain.getApi_url();
				} else {
					Logger.logError("getApiUrl domain is null");
				}
			} else {
				AppConfig.secondaryHost = user.getDomain().getApi_url();
			}
		}

		return AppConfig.secondaryHost
				+ ":" + "80"
				+ context.getResources().getString(apiUrlResId);
	}

	/**
	 * Drops the last path segment of the publish base URL and appends relativeUrl: H:8080/publish
	 * becomes H:8080, so "/x" gives H:8080/x. relativeUrl therefore needs its own leading slash.
	 */
	public static String buildRelativeUrl(Context context, String relativeUrl) {
		String baseUrl = getPublishBaseUrl(context);
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
		return baseUrl + relativeUrl;
	}

	public static void ssoLogin(Context context,
			Listener<SSOAuthInfo> listener, ErrorListener errorListener) {
		String name = ApiRequestHelper.getRegisterName2(context);
		CipherHelper helper = new CipherHelper();
		helper.setKey("REPLACE_WITH_24_CHAR_KEY");
		helper.setMode(1);
		helper.setData(name);
		String encryName = helper.getResult();

		// currentUser was just refreshed by getRegisterName2 above. The password is sent
		// MD5-hashed, while the name is sent both plain and enciphered.
		String password = Md5Util.md5(ApiRequestHelper.currentUser
				.getPassword());

		VcomApi api = new VcomApi(buildSsoUrl(context, R.string.url_sso_login));
		JSONObject object = new JSONObject();
		try {
			object.put("appFlg", "uxin");
			object.put("inputname", name);
			object.put("username", encryName);
			object.put("pwd", password);
			object.put("isPortal", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		api.addParams("data", object.toString());
		// 获取单点登录的用户信息

		BaseApiRequest<SSOAuthInfo> request = new SsoLoginRequest(context,
				api, listener, errorListener);
		request.setParser(new SsoAuthInfoParser());

		RequestManager.doRequest(request, context);
	}

	/**
	 * Adds name, stored password, device type, device id, time and signature to the request,
	 * overwriting any existing parameters with the same keys.
	 */
	protected static void addAuthParams(Context context, VcomApi api) {
		Map<String, String> authParams = new ArrayMap<String, String>();
		authParams.put("user_name", getRegisterName2(context));
		authParams.put("user_password", getPassword2(context));
		authParams.put("device_type", deviceType);
		authParams.put("device_identifier", getDeviceIdentifier(context));
		// One timestamp feeds both the time parameter and the signature, so the two values sent
		// stay consistent.
		long time = getTimestamp();
		authParams.put("time", "" + time);
		authParams.put("security_sign", buildSecuritySign(context, time));
		api.getParams().putAll(authParams);
	}

	protected static long getTimestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * Unlike buildSecuritySign, it takes its own fresh timestamp, which the caller does not
	 * receive.
	 */
	protected static String getSecuritySign(Context context) {
		long time = ApiRequestHelper.getTimestamp();
		return DigestUtil.buildSignature(getRegisterName2(context),
				Md5Util.md5(getPassword2(context)),
				getDeviceIdentifier(context), time);
	}

	private static String buildSecuritySign(Context context, long time) {
		return DigestUtil.buildSignature(getRegisterName2(context),
				Md5Util.md5(getPassword2(context)),
				getDeviceIdentifier(context), time);
	}

	public static String getPublishUrl(Context context, int apiUrlResId) {

		return getPublishBaseUrl(context)
				+ context.getResources().getString(apiUrlResId);

	}

	protected static String getDeviceType() {
		return deviceType;
	}

	protected static String getDeviceIdentifier(Context context) {
		return DeviceUtil.getDeviceId(context);
	}

	/**
	 * Like every getter below, it needs a current user: the user and its domain are dereferenced
	 * without a null check.
	 */
	protected static String buildPlsUrl(Context context, int plsUrlResId) {
		User user = loadCurrentUser(context);
		return user.getDomain().getPls_url() + context.getResources().getString(plsUrlResId);
	}

	public static String getPublishBaseUrl(Context context) {

		if (StringUtil.getNotNullStr(AppConfig.secondaryHost).equals("")) {
			// 获取当前用户切换server。
			User user = UserProviderHelper.getCurrentUser(context);
			if (user == null) {
				Domain cacheDomain = DomainCache.getInstance()
						.getDomain(context);
				if (cacheDomain != null) {
					AppConfig.secondaryHost = cacheDomain.getApi_url();
				} else {
					Logger.logError("getApiUrl domain is null");
				}
			} else {
				AppConfig.secondaryHost = user.getDomain().getApi_url();
			}
		}

		// Publish endpoints use port 8080 and the /publish root, unlike the port 80 used by
		// buildApiUrl and getUploadUrl.
		return AppConfig.secondaryHost + ":"
				+ "8080" + "/publish";
	}

	protected static String buildSsoUrl(Context context, int ssoUrlResId) {
		User user = loadCurrentUser(context);
		return user.getDomain().getSso_url() + context.getResources().getString(ssoUrlResId);
	}

	/**
	 * Does not resolve the host itself, so it depends on secondaryHost having been set by
	 * buildApiUrl or getPublishBaseUrl.
	 */
	protected static String getUploadUrl(Context context) {
		return AppConfig.secondaryHost + ":" + 80
				+ context.getResources().getString(R.string.url_upload);
	}

	protected static String getPassword2(Context context) {
		User user = loadCurrentUser(context);
		return user.getPassword();
	}

	protected static String getUserType(Context context) {
		User user = loadCurrentUser(context);
		return user.getType();
	}

	protected static String getRegisterName2(Context context) {
		User user = loadCurrentUser(context);
		return user.getRegisterName();
	}

	protected static User loadCurrentUser(Context context) {
		currentUser = UserProviderHelper.getCurrentUser(context);
		return currentUser;
	}

	protected static String getSchoolId(Context context) {
		User user = loadCurrentUser(context);

		return user.getSchool_id();
	}

	protected static String getUserId2(Context context) {
		User user = loadCurrentUser(context);
		return user.getUserId();
	}

	protected static String getAreaId(Context context) {
		User user = loadCurrentUser(context);
		return user.getArea_id();
	}
}
