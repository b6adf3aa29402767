/*
 * Finishes the template content screen when the bound close view is clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class TemplateContentCloseClickListener implements View.OnClickListener {
    final TemplateContentActivity activity;

    TemplateContentCloseClickListener(TemplateContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
