/*
 * Sends class-circle requests to the current user's domain and maps each JSON reply with Gson into
 * the type the caller names. Every public method takes a fresh VcomApi from topicApi, which sets
 * the URL and the stored sign-on cookie. It then adds that call's own fields and passes the api
 * and reply type to send. BJQParser checks the success flag before Gson reads the body, so a
 * failed reply reaches errorListener rather than the listener. The cookie is read from preferences
 * each time a request is built, so it must already be stored.
 */
package com.renlavik.cloudattendance.api.topic;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.SSOClassInfo;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicAttach;
import com.renlavik.cloudattendance.entity.TopicComment;
import com.renlavik.cloudattendance.entity.TopicInfo;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Class-circle requests, sent to the domain's hdxx server with the "ut" cookie from single
 * sign-on. A reply {"success":false,"text":...} fails and JsonResponseParser shows its text.
 */
public class TopicApi extends ApiRequestHelper {

	private static VcomApi topicApi(Context context, int urlResId) {
		// The URL is the user's hdxx base with a path from a string resource appended.
		// loadCurrentUser must return a user with a domain.
		VcomApi api = new VcomApi(loadCurrentUser(context).getDomain().getHdxx_url()
				+ context.getResources().getString(urlResId));
		// The cookie value is read when the request is built, so a token saved afterwards only
		// affects requests built later.
		api.addHeader("Cookie", "ut=" + SharedPrefsHelper.getString(context, "bjq_cookie"));
		return api;
	}

	/**
	 * The class serves both as Gson's target type and as the listener's type, so the two always
	 * agree.
	 */
	private static <T> void send(Context context, VcomApi api, Class<T> type, Listener<T> listener,
			ErrorListener errorListener) {
		RequestManager.doRequest(new VCRequest<T>(context, api, listener, errorListener,
				new BJQParser<T>(type)), context);
	}

	/**
	 * One page of a class's topics.
	 */
	public static void getTopics(Context context, String classId, int start, int limit,
			Listener<TopicInfo> listener, ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_load_topics);
		api.addParams("classid", classId);
		// start and limit are sent as decimal strings built by concatenation.
		api.addParams("start", "" + start);
		api.addParams("limit", "" + limit);
		send(context, api, TopicInfo.class, listener, errorListener);
	}

	/**
	 * One page of the topics a user posted in a class.
	 */
	public static void fetchTopics(Context context, String userName, String classId, int start, int limit,
			Listener<TopicInfo> listener, ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_my_topic);
		api.addParams("username", userName);
		api.addParams("classid", classId);
		api.addParams("start", "" + start);
		api.addParams("limit", "" + limit);
		send(context, api, TopicInfo.class, listener, errorListener);
	}

	/**
	 * A comment, or a reply when pid is set; the reply is the stored comment.
	 */
	public static void postComment(Context context, TopicComment comment, Listener<TopicComment> listener,
			ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_send_comment);
		api.addParams("classid", comment.classid);
		api.addParams("resourceid", comment.resourceid);
		api.addParams("content", comment.content);
		api.addParams("pid", comment.pid);
		api.addParams("reusername", comment.reusername);
		api.addParams("retruename", comment.retruename);
		send(context, api, TopicComment.class, listener, errorListener);
	}

	public static void likeTopic(Context context, String topicId, Listener<BJQCodeMsg> listener,
			ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_like_topic);
		api.addParams("id", topicId);
		send(context, api, BJQCodeMsg.class, listener, errorListener);
	}

	public static void deleteComment(Context context, String topicId, TopicComment comment,
			Listener<BJQCodeMsg> listener, ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_del_comment);
		api.addParams("resourceid", topicId);
		// The topic id is sent as resourceid, with the comment's own id and pid.
		api.addParams("id", comment.id);
		api.addParams("pid", comment.pid);
		send(context, api, BJQCodeMsg.class, listener, errorListener);
	}

	public static void deleteTopic(Context context, Topic topic, Listener<BJQCodeMsg> listener,
			ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_del_topic);
		api.addParams("id", topic.id);
		send(context, api, BJQCodeMsg.class, listener, errorListener);
	}

	/**
	 * Posts a topic to the picked classes; picked photos go up as parts "attach_i" (the add tile
	 * carries no file and is skipped).
	 */
	public static void sendTopic(Context context, String content, List<SSOClassInfo> classes,
			List<TopicAttach> attachments, Listener<BJQCodeMsg> listener, ErrorListener errorListener) {
		VcomApi api = topicApi(context, R.string.url_bjq_send_topic);
		api.addParams("content", content);
		StringBuilder classIds = new StringBuilder();
		for (SSOClassInfo classInfo : classes) {
			// The ids are joined by commas with no trailing separator. Classes with ids 3 and 7
			// give "3,7", and an empty list gives an empty string.
			classIds.append(classIds.length() > 0 ? "," : "").append(classInfo.classId);
		}
		api.addParams("classid", classIds.toString());
		int index = 0;
		for (TopicAttach attach : attachments) {
			if (!attach.isAdd && !TextUtils.isEmpty(attach.getSource())) {
				// index grows only when a file is added, so part names stay consecutive. For
				// photo, add tile, photo the parts are attach_0 and attach_1.
				api.addFile("attach_" + index++, new File(attach.getSource()));
			}
		}
		send(context, api, BJQCodeMsg.class, listener, errorListener);
	}

	/**
	 * Turns a reply whose success flag is false into a DataParseError carrying the body, then lets
	 * Gson map the rest.
	 */
	private static class BJQParser<T> extends GsonParser<T> {

		BJQParser(Type type) {
			super(type);
		}

		@Override
		public T parse(String response) throws DataParseError {
			try {
				JSONObject object = new JSONObject(response);
				// Only an explicit false fails. A body with no success field goes on to Gson.
				if (object.has("success") && !object.getBoolean("success")) {
					throw new DataParseError(response);
				}
			} catch (org.json.JSONException e) {
				// A body that is not a JSON object, such as an array or plain text, fails here
				// before Gson sees it.
				throw new DataParseError(response);
			}
			// The same string is parsed again, this time by Gson into the requested type.
			return super.parse(response);
		}
	}
}
