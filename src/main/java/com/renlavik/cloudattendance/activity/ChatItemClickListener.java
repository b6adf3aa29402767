/*
 * Carries out the choice made in a message's action menu. The menu's tag holds the target Message,
 * and the adapter item at the tapped position is an Action. Copy, delete, resend or forward is
 * then performed on that message.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.Action;
import com.renlavik.cloudattendance.entity.Message;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	ChatItemClickListener(ChatDetailActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message message = (Message) this.activity.actionMenu.getTag();
		Action action = (Action) this.activity.actionMenu.getAdapter()
				.getItem(position);
		switch (action) {
		case COPY:
			this.activity.copyToClipboard(
					this.activity.getMessageContent(message));
			break;

		case DELETE:
			// Delete removes the message through the activity and from the in-memory list, then
			// refreshes the adapter so the row disappears.
			this.activity.deleteMessage(message);
			this.activity.messages.remove(message);
			this.activity.messageAdapter.notifyDataSetChanged();
			KeyboardUtil.refresh(activity.getAppContext());
			break;

		case RESEND:
			this.activity.sendMessageToServer(message);
			break;
		case FORWARD:
			Bundle bundle = new Bundle();
			// A forwarded message is tagged with source "1" when it has no group id and "2"
			// otherwise. It is then handed to GroupTreeActivity as "forward_msg", with message
			// type "9".
			if (TextUtils.isEmpty(message.getCOLUMN_GROUP_ID())) {
				message.setMessage_sourse("1");
			} else {
				message.setMessage_sourse("2");
			}
			bundle.putSerializable("forward_msg", message);
			bundle.putSerializable("message_type", "9");
			this.activity.openActivity(GroupTreeActivity.class, bundle);
			break;
		default:

		}
		// This line runs after every action, including unlisted ones, so the menu always closes.
		this.activity.actionMenu.dismiss();
	}

	final ChatDetailActivity activity;
}
