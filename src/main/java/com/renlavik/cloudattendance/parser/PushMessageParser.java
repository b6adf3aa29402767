/*
 * Builds one XiTongTuiJian from a push notification object, picking its shape by the first key
 * present among "title", "subject" and "content". Each branch copies content, image_url,
 * content_url and item_type when present. The branches differ only in where the heading goes:
 * title, subject, or the content text reused as subject. An object with none of the three keys
 * yields null, and any exception is discarded.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.json.JSONObject;

/**
 * @Title: PushMessageParser.java
 * @Description: 用于解析系统平滑以及个人的消息推荐
 */

public class PushMessageParser extends AbstractEntityParser {
	private XiTongTuiJian pushMessage = null;

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parsePushMessage(jsonObject);
	}

	public XiTongTuiJian parsePushMessage(JSONObject jsonObject) {
		// Reset so a call never returns the item built by an earlier call.
		pushMessage = null;
		try {
			if (jsonObject.has("title")) {
				pushMessage = new XiTongTuiJian();
				if (jsonObject.has("title")) {
					pushMessage.setTitle(jsonObject.getString("title"));
				}
				if (jsonObject.has("content")) {
					pushMessage.setContent(jsonObject.getString("content"));
				}
				if (jsonObject.has("image_url")) {
					pushMessage.setImage_url(jsonObject.getString("image_url"));
				}
				if (jsonObject.has("content_url")) {
					pushMessage.setContent_url(jsonObject
							.getString("content_url"));
				}
				if(jsonObject.has("item_type")){
					pushMessage.setItem_type(jsonObject.getString("item_type"));
				}
			} else if (jsonObject.has("subject")) {
				pushMessage = new XiTongTuiJian();
				if (jsonObject.has("subject")) {
					pushMessage.setSubject(jsonObject.getString("subject"));
				}
				if (jsonObject.has("content")) {
					pushMessage.setContent(jsonObject.getString("content"));
				}
				if (jsonObject.has("image_url")) {
					pushMessage.setImage_url(jsonObject.getString("image_url"));
				}
				if (jsonObject.has("content_url")) {
					pushMessage.setContent_url(jsonObject
							.getString("content_url"));
				}
				if(jsonObject.has("item_type")){
					pushMessage.setItem_type(jsonObject.getString("item_type"));
				}
			} else if (jsonObject.has("content")) {
				pushMessage = new XiTongTuiJian();
				// This shape has no separate heading, so the content doubles as subject;
				// {"content":"Hi"} gives subject "Hi" and content "Hi".
				pushMessage.setSubject(jsonObject.getString("content"));
				if (jsonObject.has("content")) {
					pushMessage.setContent(jsonObject.getString("content"));
				}
				if (jsonObject.has("image_url")) {
					pushMessage.setImage_url(jsonObject.getString("image_url"));
				}
				if (jsonObject.has("content_url")) {
					pushMessage.setContent_url(jsonObject
							.getString("content_url"));
				}
				if(jsonObject.has("item_type")){
					pushMessage.setItem_type(jsonObject.getString("item_type"));
				}
			}
		} catch (Exception e) {
		}
		// If a read threw after the item was created, the partly filled item is returned rather
		// than null.
		return pushMessage;
	}
}
