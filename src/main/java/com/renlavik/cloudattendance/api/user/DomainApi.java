package com.renlavik.cloudattendance.api.user;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.reflect.TypeToken;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.parser.ResponseParser;
import com.valrivel.common.http.parser.StringParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.api.parser.JsonEntityParser;
import com.renlavik.cloudattendance.entity.ClassItem;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.FavoriteOnline;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.parser.FriendListParser;
import com.renlavik.cloudattendance.parser.FriendParser;
import com.renlavik.cloudattendance.parser.UserParser;
import com.renlavik.cloudattendance.util.DigestUtil;
import com.renlavik.cloudattendance.util.Md5Util;

import java.io.File;
import java.util.List;

/**
 * Account, domain, profile and favorite requests. Every reply is parsed on the network thread and
 * saved through the caller's LocalProcessor (when given) before its listener runs.
 */
public class DomainApi extends ApiRequestHelper {

	/**
	 * Signs in with the typed password; the reply is {"profile":{...}} read by UserParser.
	 */
	public static void login(Context context, String name, String password, Listener<User> listener,
			ErrorListener errorListener, LocalProcessor<User> processor) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_login));
		long time = getTimestamp();
		api.addParams("user_name", name);
		api.addParams("user_password", Md5Util.md5(password));
		api.addParams("device_type", getDeviceType());
		api.addParams("device_identifier", getDeviceIdentifier(context));
		api.addParams("time", "" + time);
		api.addParams("security_sign", DigestUtil.buildSignature(name, Md5Util.md5(password),
				getDeviceIdentifier(context), time));
		RequestManager.doRequest(new VCRequest<User>(context, api, listener, errorListener,
				new UserParser()).setLocalProcessor(processor), context);
	}

	/**
	 * The accounts bound to one login name (a mobile may hold several), as {"friends":[...]}.
	 */
	public static void fetchRelationAccounts(Context context, String loginName,
			Listener<List<Friend>> listener, ErrorListener errorListener,
			LocalProcessor<List<Friend>> processor) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_check_account));
		api.addParams("user_name", loginName);
		RequestManager.doRequest(new VCRequest<List<Friend>>(context, api, listener, errorListener,
				new JsonEntityParser<List<Friend>>(new FriendListParser())).setLocalProcessor(processor),
				context);
	}

	/**
	 * The list of areas and their servers, asked before sign-in; the reply is a JSON array of
	 * Domain objects.
	 */
	public static void fetchDomains(Context context, Listener<List<Domain>> listener,
			ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_dns));
		RequestManager.doRequest(new VCRequest<List<Domain>>(context, api, listener, errorListener,
				new GsonParser<List<Domain>>(new TypeToken<List<Domain>>() {
				}.getType())), context);
	}

	public static void fetchDomainList(Context context, Listener<List<Domain>> listener,
			ErrorListener errorListener) {
		fetchDomains(context, listener, errorListener);
	}

	/**
	 * The classes a teacher of the school teaches, as a JSON array of ClassItem.
	 */
	public static void fetch(Context context, String schoolId, Listener<List<ClassItem>> listener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_teacher_class_relation));
		addAuthParams(context, api);
		api.addParams("user_id", getUserId2(context));
		api.addParams("school_id", schoolId);
		RequestManager.doRequest(new VCRequest<List<ClassItem>>(context, api, listener, null,
				new GsonParser<List<ClassItem>>(new TypeToken<List<ClassItem>>() {
				}.getType())), context);
	}

	/**
	 * One user's profile, handed over as a one-item list.
	 */
	public static void fetchFriend(Context context, String friendId, Listener<List<Friend>> listener,
			ErrorListener errorListener, LocalProcessor<List<Friend>> processor) {
		RequestManager.doRequest(new VCRequest<List<Friend>>(context, profileApi(context, friendId),
				listener, errorListener, new FriendListOfOneParser()).setLocalProcessor(processor), context);
	}

	public static void getFriendInfo(Context context, String friendId, Listener<Friend> listener,
			ErrorListener errorListener, LocalProcessor<Friend> processor) {
		RequestManager.doRequest(new VCRequest<Friend>(context, profileApi(context, friendId), listener,
				errorListener, new JsonEntityParser<Friend>(new FriendParser())).setLocalProcessor(processor),
				context);
	}

	private static VcomApi profileApi(Context context, String friendId) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_user_profile));
		addAuthParams(context, api);
		api.addParams("friend_id", friendId);
		return api;
	}

	/**
	 * A page of the user's online favorites from the resource platform, as a JSON array.
	 */
	public static void loadFavorites(Context context, String userName, int shouCangType, int pageIndex,
			int pageSize, int resForm, Listener<List<FavoriteOnline>> listener, ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildPlsUrl(context, R.string.url_online_favorite));
		api.addParams("userName", userName);
		api.addParams("shouCangType", "" + shouCangType);
		api.addParams("pageIndex", "" + pageIndex);
		api.addParams("pageSize", "" + pageSize);
		api.addParams("resForm", "" + resForm);
		RequestManager.doRequest(new VCRequest<List<FavoriteOnline>>(context, api, listener,
				errorListener, new GsonParser<List<FavoriteOnline>>(new TypeToken<List<FavoriteOnline>>() {
				}.getType())), context);
	}

	/**
	 * Deletes one online favorite; the listener gets the server's reply text.
	 */
	public static void deleteFavorite(Context context, String favoriteId, Listener<String> listener,
			ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildPlsUrl(context, R.string.url_online_favorite_del));
		api.addParams("userName", getRegisterName2(context));
		api.addParams("id", favoriteId);
		RequestManager.doRequest(new VCRequest<String>(context, api, listener, errorListener,
				new StringParser()), context);
	}

	/**
	 * Posts the new header image as multipart; the listener gets the reply text, the user's
	 * {"profile":{...}} with the new header_image_url.
	 */
	public static void uploadHeader(Context context, File file, Listener<String> listener,
			ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_set_header));
		addAuthParams(context, api);
		api.addFile("header_image", file);
		RequestManager.doRequest(new VCRequest<String>(context, api, listener, errorListener,
				new StringParser()), context);
	}

	/**
	 * Saves one profile field (sign, nick_name, real_name, sex, verify_when_follow); the reply is
	 * the updated {"profile":{...}}.
	 */
	public static void updateProfile(Context context, String field, String value, Listener<User> listener,
			ErrorListener errorListener, LocalProcessor<User> processor) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_modify_profile));
		addAuthParams(context, api);
		api.addParams(field, value);
		RequestManager.doRequest(new VCRequest<User>(context, api, listener, errorListener,
				new UserParser()).setLocalProcessor(processor), context);
	}

	private static class FriendListOfOneParser implements ResponseParser<List<Friend>> {

		@Override
		public List<Friend> parse(String response) throws DataParseError {
			Group<Friend> friends = new Group<Friend>();
			friends.add(new JsonEntityParser<Friend>(new FriendParser()).parse(response));
			return friends;
		}
	}
}
