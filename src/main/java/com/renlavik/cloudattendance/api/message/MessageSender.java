package com.renlavik.cloudattendance.api.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.api.parser.JsonEntityParser;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.parser.MessageParser;

import java.io.File;
import java.util.List;

/**
 * Sends chat messages and forwards; the reply is the stored message (flat message JSON, read by
 * MessageParser). Local image and voice files go up in the same multipart request.
 */
public class MessageSender extends ApiRequestHelper {

	static VcomApi messageApi(Context context, int urlResId, Message message) {
		VcomApi api = new VcomApi(buildApiUrl(context, urlResId));
		addAuthParams(context, api);
		api.addParams("sender_id", message.getCOLUMN_SENDER_ID());
		api.addParams("receiver_id", message.getCOLUMN_RECEIVER_ID());
		api.addParams("receiver_type", message.getCOLUMN_RECEIVER_TYPE());
		api.addParams("group_id", message.getCOLUMN_GROUP_ID());
		api.addParams("message_id", message.getCOLUMN_MSG_ID());
		api.addParams("message_type", message.getCOLUMN_MSG_TYPE());
		api.addParams("text", message.getCOLUMN_MSG_TXT());
		api.addParams("created_at", message.getCOLUMN_CREATE_TIME());
		return api;
	}

	/**
	 * Adds a file part when the path names a file on this device; server paths are not sent again.
	 */
	static void addLocalFile(VcomApi api, String key, String path) {
		if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
			api.addFile(key, new File(path));
		}
	}

	/**
	 * Uploads each attachment of a notice-style message as "attach_source_i" / "attach_thumb_i",
	 * i being its place in the text's "url" array.
	 */
	static void addAttachments(VcomApi api, Message message) {
		List<AttachDescription> attachments = message.getAttach_list();
		if (attachments != null) {
			for (int i = 0; i < attachments.size(); i++) {
				addLocalFile(api, "attach_source_" + i, attachments.get(i).source_url);
				addLocalFile(api, "attach_thumb_" + i, attachments.get(i).thumb_url);
			}
		}
		if (message.getSelect_info() != null) {
			api.addParams("group_ids", message.getSelect_info().buildGroupIds());
			api.addParams("user_ids", message.getSelect_info().buildUserIds());
		}
	}

	static void post(Context context, VcomApi api, Listener<Message> listener,
			ErrorListener errorListener, LocalProcessor<Message> processor) {
		RequestManager.doRequest(new VCRequest<Message>(context, api, listener, errorListener,
				new JsonEntityParser<Message>(new MessageParser())).setLocalProcessor(processor), context);
	}

	/**
	 * A chat message (text, image or voice) to a user or a group.
	 */
	public static void send(Context context, Message message, Listener<Message> listener,
			ErrorListener errorListener) {
		VcomApi api = messageApi(context, R.string.url_send_message, message);
		api.addParams("audio_length", message.getCOLUMN_MSG_AUDIO_LENGHT());
		addLocalFile(api, "audio", message.getCOLUMN_MSG_AUDIO());
		addLocalFile(api, "thumb_image", message.getCOLUMN_MSG_PROCESS_IMAGE());
		addLocalFile(api, "source_image", message.getCOLUMN_MSG_SOURCE_IMAGE());
		post(context, api, listener, errorListener, null);
	}

	/**
	 * A manager's message to the picked groups and users, with its attachments.
	 */
	public static void send(Context context, Message message, Listener<Message> listener,
			ErrorListener errorListener, LocalProcessor<Message> processor) {
		VcomApi api = messageApi(context, R.string.url_send_message_by_manager, message);
		addAttachments(api, message);
		post(context, api, listener, errorListener, processor);
	}

	public static void sendMessage(Context context, Message message, Listener<Message> listener,
			ErrorListener errorListener) {
		send(context, message, listener, errorListener);
	}

	/**
	 * Forwards a message to the users listed in its receiver id.
	 */
	public static void sendToUser(Context context, Message message, Listener<Message> listener,
			ErrorListener errorListener) {
		post(context, messageApi(context, R.string.url_forward_message_to_friend, message),
				listener, errorListener, null);
	}

	/**
	 * Forwards a message to the groups listed in its group id.
	 */
	public static void sendToGroup(Context context, Message message, Listener<Message> listener,
			ErrorListener errorListener) {
		post(context, messageApi(context, R.string.url_forward_message_to_group, message),
				listener, errorListener, null);
	}

	public static void forwardMessage(Context context, Message message, Listener<Message> listener,
			ErrorListener errorListener) {
		VcomApi api = messageApi(context, R.string.url_forward_message_to_group, message);
		api.addParams("audio", message.getCOLUMN_MSG_AUDIO());
		post(context, api, listener, errorListener, null);
	}
}
