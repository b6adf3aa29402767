/*
 * Handles the detail dialog's "use" button. It returns the template captured when the dialog
 * opened, as the "template_content" extra with RESULT_OK, and finishes the screen; this is the
 * same result a confirm click produces.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.renlavik.cloudattendance.entity.TemplateContent;

class TemplateUseDialogOkListener implements DialogInterface.OnClickListener {

    final TemplateContentListener listener;
    private final TemplateContent content;

    TemplateUseDialogOkListener(TemplateContentListener listener, TemplateContent tmplate) {
        this.listener = listener;
        this.content = tmplate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.setResult(Activity.RESULT_OK, new Intent(listener.activity.getContext(), TemplateGroupActivity.class).putExtra("template_content", content.content));
        listener.activity.finish();
    }
}
