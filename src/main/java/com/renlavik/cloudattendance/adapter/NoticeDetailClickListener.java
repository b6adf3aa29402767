/*
 * Forwards a tap, made on a row's sign button, to the action listener's detail handler; the view
 * carries the notice record as its tag.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class NoticeDetailClickListener implements View.OnClickListener {
    final NoticeAdapter owner;
    
    NoticeDetailClickListener(NoticeAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view) {
        if (owner.actionListener != null) {
            owner.actionListener.onDetailClick(view);
        }
    }
}
