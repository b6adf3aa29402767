/*
 * Click handler that calls exit on ActivityManager2's single instance, passing the PopDialog's
 * context.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.view.View;

import com.renlavik.cloudattendance.activity.base.ActivityManager2;

class PopDialogClickListener implements View.OnClickListener {
    final PopDialog dialog;

    PopDialogClickListener(PopDialog popDialog) {
        this.dialog = popDialog;
    }

    @Override
    public void onClick(View v) {
        ActivityManager2.getInstance().exit((Context) dialog.getContext());
    }
}
