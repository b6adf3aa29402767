/*
 * Click handler that bindView attaches to the voice button of type "4" rows. The button is tagged
 * only when audio is present, and the tagged Message goes to onVoiceClick.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.Message;

class VoiceClickListener implements View.OnClickListener {
    final ChatListAdapter This;

    VoiceClickListener(ChatListAdapter adapter) {
        This = adapter;
    }

    public void onClick(View v) {
        if (This.actionListener != null) {
            Message message = (Message) v.getTag();
            This.actionListener.onVoiceClick(message);
        }
    }

}
