/*
 * Routes taps on chat message views from the adapter to ChatDetailActivity. Long presses on
 * content, message or picture open the message menu. Head and image taps open BigImageActivity
 * with the message as "msg". A message tap opens FriendProfileActivity for the sender. Voice taps
 * start playback through playVoice, and media long presses do nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavik.cloudattendance.adapter.ChatActionListener;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;

class ChatMessageActionListener implements ChatActionListener {
	ChatMessageActionListener(ChatDetailActivity activity) {
		this.activity = activity;
	}

	public void onContentLongClick(Message message, View v) {
		this.activity.showMessageMenu(message, v);
	}

	public void onHeadClick(Message message) {
		this.activity.startActivity(new Intent(this.activity,
				BigImageActivity.class).putExtra("msg", message));
	}

	public void onImageClick(Message message) {
		this.activity.startActivity(new Intent(this.activity,
				BigImageActivity.class).putExtra("msg", message));
	}

	public void onMediaLongClick(Message message) {
	}

	public void onMessageClick(Message message) {
		Intent intent = new Intent(activity, FriendProfileActivity.class);
		// No profile opens when the message or its sender id is null or empty; the intent built
		// above is then dropped.
		if ((message == null)
				|| TextUtils.isEmpty(message.getCOLUMN_SENDER_ID())) {
			return;
		}
		intent.putExtra("person_id", message.getCOLUMN_SENDER_ID());
		this.activity.startActivity(intent);
	}

	public void onMessageLongClick(Message message, View v) {
		this.activity.showMessageMenu(message, v);
	}

	public void onPicLongClick(Message message, View v) {
		this.activity.showMessageMenu(message, v);
	}

	@Override
	public void onVideoClick(Message message, ImageButton button,
			ImageView imageButton) {
		Logger.logInfo("start play music................");
		// Passes the tapped button and image view on to playVoice together with the message.
		this.activity.playVoice(message, button,
				imageButton);
	}

	@Override
	public void onVoiceClick(Message message) {
		String url = AppConfig.getInstance().getSecondaryEndpoint()
				+ message.getCOLUMN_MSG_AUDIO();
		Logger.logInfo("start play music................");
		// Unlike onVideoClick, this call passes null for both views, so playVoice gets only the
		// message.
		this.activity.playVoice(message, null, null);
	}

	final ChatDetailActivity activity;
}
