/*
 * Handles long presses on notice text and on the media grid. A TextView first gets
 * SpanClickMovementMethod, then the view goes to the adapter listener's onItemLongClick.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.widget.SpanClickMovementMethod;

class NoticeContentLongClickListener implements View.OnLongClickListener {
    final NoticeAdapter2 adapter;

    NoticeContentLongClickListener(NoticeAdapter2 paramNoticeAdapter2) {
        adapter = paramNoticeAdapter2;
    }

    public boolean onLongClick(View view) {
        if (adapter.listener != null) {

            if ((view instanceof TextView)) {
                ((TextView) view).setMovementMethod(SpanClickMovementMethod
                        .getInstance());
            }

            adapter.listener.onItemLongClick(view);
        }
        // Returns true even when no listener is set, so the long press is consumed and no ordinary
        // click follows it.
        return true;
    }
}
