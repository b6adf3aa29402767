/*
 * Forwards a click to the owning adapter's listener as an audio click; nothing happens when that
 * listener is null.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class NoticeContentClickListener implements View.OnClickListener {
    final NoticeAdapter2 adapter;

    NoticeContentClickListener(NoticeAdapter2 paramNoticeAdapter2) {
      adapter = paramNoticeAdapter2;
     }

    public void onClick(View view) {
        if (adapter.listener != null)
        adapter.listener.onAudioClick(view);
    }
}
