/*
 * Forwards a click to the owning NoticeAdapter2's listener as an image click, and does nothing
 * when that listener is null.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class NoticeActionClickListener implements View.OnClickListener {
    final NoticeAdapter2 adapter;

    NoticeActionClickListener(NoticeAdapter2 paramNoticeAdapter2) {
      adapter = paramNoticeAdapter2;
     }

    public void onClick(View view) {
        if (adapter.listener != null)
        adapter.listener.onImageClick(view);
    }
}
