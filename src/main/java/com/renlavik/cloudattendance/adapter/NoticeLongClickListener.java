/*
 * Forwards long taps on a notice row's text or attachment grid to the action listener, doing
 * nothing when none is set. A text view first gets SpanClickMovementMethod installed. Both paths
 * return false, so the long press is not consumed.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.widget.SpanClickMovementMethod;

class NoticeLongClickListener implements View.OnLongClickListener {
    final NoticeAdapter owner;
    
    NoticeLongClickListener(NoticeAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onLongClick(View view) {
        if (owner.actionListener != null) {
            //可以点击Url等
            if(view instanceof TextView){
                TextView textView = (TextView) view;
                textView.setMovementMethod(SpanClickMovementMethod.getInstance());
            }
            owner.actionListener.onItemLongClick(view);
            return false;
        }
        return false;
    }
}
