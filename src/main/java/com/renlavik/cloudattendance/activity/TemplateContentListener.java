/*
 * Handles template actions on the template list. Confirm returns the template text to the caller
 * at once. A long press opens a detail dialog whose "use" button returns the text the same way,
 * and whose close button and dismissal both call the activity's closeDialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.TemplateActionListener;
import com.renlavik.cloudattendance.entity.TemplateContent;

class TemplateContentListener implements TemplateActionListener {

    final TemplateContentActivity activity;
    TemplateContentListener(TemplateContentActivity v) {
        this.activity = v;
    }

    @Override
    public void onConfirmClick(View view) {
        TemplateContent tmplate = (TemplateContent) view.getTag();
        // The template text is returned as the "template_content" extra with RESULT_OK, and then
        // the screen finishes.
        activity.setResult(Activity.RESULT_OK, new Intent(activity.getContext(), TemplateGroupActivity.class).putExtra("template_content", tmplate.content));
        activity.finish();
    }

    @Override
    public boolean onItemLongClick(View view) {
        // The long press reads the template from the tag keyed by R.id.btn_confrim, not from the
        // plain tag that onConfirmClick uses. The row view must therefore carry the template under
        // that key.
        TemplateContent tmplate = (TemplateContent) view.getTag(R.id.btn_confrim);
        DialogInterface.OnClickListener ok = new TemplateUseDialogOkListener(this, tmplate);
        DialogInterface.OnClickListener cancel = new TemplateDialogCancelListener(this);
        DialogInterface.OnDismissListener dismiss = new TemplateDialogDismissListener(this);
        // The dialog is kept on the activity as templateDialog.
        activity.templateDialog = activity.showConfirmDialog("模版详情", tmplate.content, "使用本模版", "关闭", ok, cancel, dismiss);
        return true;
    }
}
