/*
 * Dialog button handler that closes the dialog and opens the stored URL through
 * KeyboardUtil.openUrl with CommonWebActivity's context. The URL is first passed through
 * FileUtils.decodeUrlFileName.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.util.FileUtils;

class OpenLinkDialogListener implements DialogInterface.OnClickListener {
    private final String url;
    final CommonWebActivity activity;

    OpenLinkDialogListener(CommonWebActivity act, String u) {
        activity = act;
        url = u;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KeyboardUtil.openUrl(activity.context,
                FileUtils.decodeUrlFileName(url));
    }
}
