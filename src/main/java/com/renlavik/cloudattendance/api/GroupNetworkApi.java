/*
 * Builds and sends chat-group requests. Every call makes a VcomApi on a URL from a string
 * resource, adds the auth params and then its own params, and hands a VCRequest to RequestManager.
 * Requests on an existing group share groupApi, which adds user_id and group_id; the status-only
 * calls parse the reply with StatusParser into a CodeMessage, while loading and creating a group
 * parse a FriendGroup and also take a LocalProcessor. Results reach the caller only through the
 * given listeners.
 */
package com.renlavik.cloudattendance.api;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.parser.JsonEntityParser;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.parser.FriendGroupDetailParser;
import com.renlavik.cloudattendance.parser.FriendGroupParser;
import com.renlavik.cloudattendance.parser.StatusParser;

/**
 * Chat-group requests.
 */
public class GroupNetworkApi {

	/**
	 * Only static helpers; buildApiUrl, addAuthParams, getUserId2 and getSchoolId come from
	 * ApiRequestHelper.
	 */
	public static class GroupApi extends ApiRequestHelper {

		/**
		 * Common params for requests on one group: auth first, then user_id from getUserId2 and
		 * the given group_id.
		 */
		private static VcomApi groupApi(Context context, int urlResId, String groupId) {
			VcomApi api = new VcomApi(buildApiUrl(context, urlResId));
			addAuthParams(context, api);
			api.addParams("user_id", getUserId2(context));
			api.addParams("group_id", groupId);
			return api;
		}

		/**
		 * For calls whose reply is only a status; StatusParser turns it into the CodeMessage given
		 * to listener.
		 */
		private static void sendStatus(Context context, VcomApi api, Listener<CodeMessage> listener,
				ErrorListener errorListener) {
			RequestManager.doRequest(new VCRequest<CodeMessage>(context, api, listener, errorListener,
					new StatusParser()), context);
		}

		public static void renameGroup(Context context, String groupId, String groupName,
				Listener<CodeMessage> listener, ErrorListener errorListener) {
			VcomApi api = groupApi(context, R.string.url_rename_group, groupId);
			api.addParams("group_name", groupName);
			sendStatus(context, api, listener, errorListener);
		}

		public static void enableNewMsgNotify(Context context, String groupId, Listener<CodeMessage> listener,
				ErrorListener errorListener) {
			VcomApi api = groupApi(context, R.string.url_group_set_msg_notify, groupId);
			// notify goes out as the string "1" to turn notifications on; disableNewMsgNotify
			// posts to the same URL with "0".
			api.addParams("notify", "1");
			sendStatus(context, api, listener, errorListener);
		}

		public static void disableNewMsgNotify(Context context, String groupId, Listener<CodeMessage> listener,
				ErrorListener errorListener) {
			VcomApi api = groupApi(context, R.string.url_group_set_msg_notify, groupId);
			api.addParams("notify", "0");
			sendStatus(context, api, listener, errorListener);
		}

		/**
		 * The group with its members, a flat group object read by FriendGroupDetailParser.
		 */
		public static void loadGroupMembers(Context context, String groupId, Listener<FriendGroup> listener,
				ErrorListener errorListener, LocalProcessor<FriendGroup> processor) {
			VcomApi api = groupApi(context, R.string.url_get_group, groupId);
			// Unlike the other group calls, this one also sends school_id.
			api.addParams("school_id", getSchoolId(context));
			RequestManager.doRequest(new VCRequest<FriendGroup>(context, api, listener, errorListener,
					new JsonEntityParser<FriendGroup>(new FriendGroupDetailParser())).setLocalProcessor(processor),
					context);
		}

		public static void dismissGroup(Context context, String groupId, Listener<CodeMessage> listener,
				ErrorListener errorListener) {
			// Only the common group params are sent, with no extra fields.
			sendStatus(context, groupApi(context, R.string.url_group_deleteGroup, groupId), listener,
					errorListener);
		}

		public static void quitGroup(Context context, String groupId, Listener<CodeMessage> listener,
				ErrorListener errorListener) {
			sendStatus(context, groupApi(context, R.string.url_group_quit, groupId), listener, errorListener);
		}

		public static void addMembers(Context context, String groupId, String userIds,
				Listener<CodeMessage> listener, ErrorListener errorListener) {
			VcomApi api = groupApi(context, R.string.url_groupjoin, groupId);
			// userIds is sent unchanged as member_ids, in whatever joined form the caller built
			// it.
			api.addParams("member_ids", userIds);
			sendStatus(context, api, listener, errorListener);
		}

		/**
		 * Creates a chat group from the picked groups and users; the reply is the new group.
		 */
		public static void sendGroupSelection(Context context, String groupIds, String userIds,
				Listener<FriendGroup> listener, ErrorListener errorListener, LocalProcessor<FriendGroup> processor) {
			// No group exists yet, so groupApi is not used and no user_id or group_id is sent;
			// school_id, group_ids and user_ids describe the new group.
			VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_create_group));
			addAuthParams(context, api);
			api.addParams("school_id", getSchoolId(context));
			api.addParams("group_ids", groupIds);
			api.addParams("user_ids", userIds);
			// The reply is parsed with FriendGroupParser into the new group, whereas
			// loadGroupMembers uses FriendGroupDetailParser.
			RequestManager.doRequest(new VCRequest<FriendGroup>(context, api, listener, errorListener,
					new JsonEntityParser<FriendGroup>(new FriendGroupParser())).setLocalProcessor(processor),
					context);
		}
	}
}
