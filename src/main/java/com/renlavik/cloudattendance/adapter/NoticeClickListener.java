/*
 * Forwards a tap to the action listener's audio handler, doing nothing when NoticeAdapter has no
 * listener.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
	final NoticeAdapter owner;
	
	NoticeClickListener(NoticeAdapter owner) {
        this.owner = owner;
    }
	
	@Override
	public void onClick(View view) {
        if (owner.actionListener != null) {
            owner.actionListener.onAudioClick(view);
        }
    }
}
