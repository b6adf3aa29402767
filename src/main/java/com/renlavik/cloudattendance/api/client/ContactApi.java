package com.renlavik.cloudattendance.api.client;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.api.parser.JsonEntityParser;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.parser.FriendGroupListParser;
import com.renlavik.cloudattendance.parser.FriendParser;
import com.renlavik.cloudattendance.parser.StatusParser;
import com.renlavik.cloudattendance.parser.UserParser;

/**
 * Address-book requests: the fixed groups with their members, the user's own profile, one
 * contact's profile, and clearing the server's "address book changed" flag.
 */
public class ContactApi extends ApiRequestHelper {

	/**
	 * Downloads the user's groups with members ({"groups":[{..., "members":[...]}]}) and replaces
	 * the local address book with them; the listener is told when that is stored.
	 */
	public static void syncContacts(Context context, final Listener<Void> listener,
			ErrorListener errorListener) {
		User user = loadCurrentUser(context);
		VcomApi api = new VcomApi(buildApiUrl(context,
				user.isTeacher() ? R.string.url_get_groups_for_teacher : R.string.url_get_groups_for_parent));
		addAuthParams(context, api);
		if (!user.isTeacher()) {
			api.addParams("parent_name", user.getRegisterName());
		}
		api.addParams("only_new", "0");
		api.addParams("user_type", user.getType());
		api.addParams("school_id", user.getSchool_id());
		VCRequest<Group<FriendGroup>> request = new VCRequest<Group<FriendGroup>>(context, api,
				new Listener<Group<FriendGroup>>() {
					@Override
					public void onResponse(Group<FriendGroup> groups) {
						if (listener != null) {
							listener.onResponse(null);
						}
					}
				}, errorListener, new JsonEntityParser<Group<FriendGroup>>(new FriendGroupListParser()));
		request.setLocalProcessor(new LocalProcessor<Group<FriendGroup>>() {
			@Override
			public void save2Local(Context context, Group<FriendGroup> groups) throws DBError {
				new GroupDao().saveFixedGroups(context, groups);
			}
		});
		RequestManager.doRequest(request, context);
	}

	public static void fetchContacts(Context context, Listener<Void> listener, ErrorListener errorListener) {
		syncContacts(context, listener, errorListener);
	}

	/**
	 * Reloads the signed-in user's own profile ({"profile":{...}}) and saves it through the
	 * processor.
	 */
	public static void fetchContacts(Context context, Listener<User> listener, ErrorListener errorListener,
			LocalProcessor<User> processor) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_user_profile));
		addAuthParams(context, api);
		api.addParams("friend_id", getUserId2(context));
		RequestManager.doRequest(new VCRequest<User>(context, api, listener, errorListener,
				new UserParser()).setLocalProcessor(processor), context);
	}

	public static void loadContacts(Context context, Listener<User> listener, ErrorListener errorListener,
			LocalProcessor<User> processor) {
		fetchContacts(context, listener, errorListener, processor);
	}

	/**
	 * Tells the server the address book has been taken, so it stops flagging it as changed.
	 */
	public static void updateContactCache(Context context, Listener<CodeMessage> listener,
			ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_addressbook_update_flag));
		addAuthParams(context, api);
		RequestManager.doRequest(new VCRequest<CodeMessage>(context, api, listener, errorListener,
				new StatusParser()), context);
	}

	/**
	 * Looks a user up by account name; the request carries the screen's tag so the screen can
	 * cancel it.
	 */
	public static void getFriend(Context context, String userName, Listener<Friend> listener, Object tag,
			LocalProcessor<Friend> processor) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_other_profie));
		addAuthParams(context, api);
		api.addParams("other_user_id", userName);
		VCRequest<Friend> request = new VCRequest<Friend>(context, api, listener, null,
				new JsonEntityParser<Friend>(new FriendParser()));
		request.setLocalProcessor(processor).setTag(tag);
		RequestManager.doRequest(request, context);
	}
}
