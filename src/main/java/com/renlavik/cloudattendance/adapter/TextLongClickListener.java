/*
 * Long-press handler that bindView attaches to the content layout and the content text.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.widget.SpanClickMovementMethod;

class TextLongClickListener implements View.OnLongClickListener {

    TextLongClickListener(ChatListAdapter adapter) {
        This = adapter;
    }

    /**
     * Before calling onMessageLongClick, a TextView is switched to SpanClickMovementMethod. The
     * content layout is not a TextView and skips that step. The press is always consumed.
     */
    public boolean onLongClick(View v) {
        if (This.actionListener != null) {
            if (v instanceof TextView) {
                ((TextView) v)
                        .setMovementMethod(SpanClickMovementMethod
                                .getInstance());
            }
            Message message = (Message) v.getTag();
            This.actionListener.onMessageLongClick(message, v);
        }
        return true;
    }

    final ChatListAdapter This;
}
