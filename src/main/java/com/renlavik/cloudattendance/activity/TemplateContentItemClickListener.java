/*
 * Routes a plain tap on a template row to the activity listener's onItemLongClick with the tapped
 * row view, so a tap does what a long press does.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.AdapterView;

class TemplateContentItemClickListener implements AdapterView.OnItemClickListener {
    final TemplateContentActivity activity;

    TemplateContentItemClickListener(TemplateContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.listener.onItemLongClick(view);
    }
}
