/*
 * Long-press handler that bindView attaches to the video button. It passes the button's tagged
 * Message and the view to onContentLongClick when a callback is set, and it always consumes the
 * press.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.Message;

class ButtonLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter This;

    ButtonLongClickListener(ChatListAdapter adapter) {
        This = adapter;
    }

    public boolean onLongClick(View v) {
        if (This.actionListener != null) {
            Message message = (Message) v.getTag();
            This.actionListener
                    .onContentLongClick(message, v);
        }
        return true;
    }

}
