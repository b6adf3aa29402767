/*
 * Forwards a tap to the action listener's image handler, doing nothing when NoticeAdapter has no
 * listener set.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class NoticeOperateClickListener implements View.OnClickListener {
    final NoticeAdapter owner;
    
    NoticeOperateClickListener(NoticeAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view) {
        if (owner.actionListener != null) {
            owner.actionListener.onImageClick(view);
        }
    }
}
