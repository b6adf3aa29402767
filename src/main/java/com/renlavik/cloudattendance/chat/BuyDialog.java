/*
 * Shows the server's ordering note in a one-button alert; it only informs and changes no access
 * rights.
 */
package com.renlavik.cloudattendance.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * 订购提示：只展示服务器返回的订购说明，不改变任何使用权限
 */
public class BuyDialog {

    public void show(Activity activity, String detail) {
        // A missing or finishing activity has no live window for the dialog, so nothing is shown;
        // an empty detail falls back to the default text.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("订购提示")
                .setMessage(TextUtils.isEmpty(detail) ? "您尚未订购该服务" : detail)
                .setPositiveButton("知道了", null)
                .create().show();
    }
}
