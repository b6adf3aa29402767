/*
 * Dismiss handler for the homework completion confirmation. Its body is empty, so dismissing the
 * dialog runs no code of its own.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

/**
 * 取消dialog的动作
 *
 */
class HomeWorkDismissListener implements DialogInterface.OnDismissListener {

    final HomeWorkActionListener parent;

    HomeWorkDismissListener(HomeWorkActionListener pa){
        parent = pa;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
