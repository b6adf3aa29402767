/*
 * Long-press handler that bindView attaches to the media layout. It forwards that layout's tagged
 * Message to onMediaLongClick when a callback is set.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.Message;

class MediaLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter This;

    MediaLongClickListener(ChatListAdapter adapter) {
        This = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (This.actionListener != null) {
            Message message = (Message) v.getTag();
            This.actionListener.onMediaLongClick(message);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
