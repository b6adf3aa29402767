/*
 * Dialog button handler that closes the dialog and then copies the stored URL through
 * KeyboardUtil.copyUrl, using CommonWebActivity's context field.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

class CopyLinkDialogListener implements DialogInterface.OnClickListener {
    private final String url;
    final CommonWebActivity activity;

    CopyLinkDialogListener(CommonWebActivity act, String u) {
        activity = act;
        url = u;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KeyboardUtil.copyUrl(activity.context, url);
    }
}
