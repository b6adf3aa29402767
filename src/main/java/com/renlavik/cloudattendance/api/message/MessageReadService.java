package com.renlavik.cloudattendance.api.message;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.reflect.TypeToken;
import com.valrivel.common.http.RequestManager;
import com.valrivel.common.http.VcomApi;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.http.parser.GsonParser;
import com.valrivel.common.http.request.VCRequest;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageStaticBean;
import com.renlavik.cloudattendance.entity.TemplateContent;
import com.renlavik.cloudattendance.entity.TemplateGroup;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.StatusParser;

import java.util.List;

/**
 * Notice requests: read and signed receipts, who has read a notice, notice templates, and
 * sending a notice or homework.
 */
public class MessageReadService extends ApiRequestHelper {

	private static VcomApi receiptApi(Context context, XiTongTuiJian notice) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_post_static));
		addAuthParams(context, api);
		api.addParams("message_id", notice.getMessage_id());
		api.addParams("message_source", notice.getMessage_sourse());
		api.addParams("receiver_id", notice.getReceive_id());
		return api;
	}

	/**
	 * Marks a notice read on the server; the reply is {"status":{"code","message"}}.
	 */
	public static void submitRead(Context context, XiTongTuiJian notice, Listener<CodeMessage> listener,
			ErrorListener errorListener, LocalProcessor<CodeMessage> processor) {
		VcomApi api = receiptApi(context, notice);
		api.addParams("is_read", "1");
		RequestManager.doRequest(new VCRequest<CodeMessage>(context, api, listener, errorListener,
				new StatusParser()).setLocalProcessor(processor), context);
	}

	/**
	 * Signs for a homework or notice; same reply as submitRead.
	 */
	public static void signMessage(Context context, XiTongTuiJian notice, Listener<CodeMessage> listener,
			ErrorListener errorListener, LocalProcessor<CodeMessage> processor) {
		VcomApi api = receiptApi(context, notice);
		api.addParams("is_read", "1");
		api.addParams("is_signed", "1");
		RequestManager.doRequest(new VCRequest<CodeMessage>(context, api, listener, errorListener,
				new StatusParser()).setLocalProcessor(processor), context);
	}

	/**
	 * Read and signed state of each receiver of a sent notice, as a JSON array.
	 */
	public static void request(Context context, String messageId, String source,
			Listener<List<MessageStaticBean>> listener, ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_msg_static));
		addAuthParams(context, api);
		api.addParams("message_id", messageId);
		api.addParams("message_source", source);
		RequestManager.doRequest(new VCRequest<List<MessageStaticBean>>(context, api, listener,
				errorListener, new GsonParser<List<MessageStaticBean>>(
						new TypeToken<List<MessageStaticBean>>() {
						}.getType())), context);
	}

	/**
	 * The template groups for the user's type, as a JSON array of TemplateGroup.
	 */
	public static void getTemplateGroups(Context context, Listener<List<TemplateGroup>> listener,
			ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_message_tpltype));
		addAuthParams(context, api);
		api.addParams("user_type", getUserType(context));
		RequestManager.doRequest(new VCRequest<List<TemplateGroup>>(context, api, listener,
				errorListener, new GsonParser<List<TemplateGroup>>(new TypeToken<List<TemplateGroup>>() {
				}.getType())), context);
	}

	/**
	 * The templates of one group, as a JSON array of TemplateContent.
	 */
	public static void getTemplateContents(Context context, String groupId,
			Listener<List<?>> listener, ErrorListener errorListener) {
		VcomApi api = new VcomApi(buildApiUrl(context, R.string.url_get_message_tpl_by_id));
		addAuthParams(context, api);
		api.addParams("type_id", groupId);
		RequestManager.doRequest(new VCRequest<List<?>>(context, api, listener,
				errorListener, new GsonParser<List<?>>(new TypeToken<List<TemplateContent>>() {
				}.getType())), context);
	}

	/**
	 * Sends a notice (isNotice) or homework to the picked groups and users with its attachments;
	 * the reply is the stored message.
	 */
	public static void sendMessage(Context context, boolean isNotice, Message message,
			Listener<Message> listener, ErrorListener errorListener, LocalProcessor<Message> processor) {
		VcomApi api = MessageSender.messageApi(context, R.string.url_send_for_unxin, message);
		api.addParams("is_notice", isNotice ? "1" : "0");
		MessageSender.addAttachments(api, message);
		MessageSender.post(context, api, listener, errorListener, processor);
	}
}
