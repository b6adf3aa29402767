/*
 * Negative-button handler for the homework completion confirmation. Its click body is empty, so it
 * runs no code of its own.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

/**
 * 取消动作的操作
 *
 */
class HomeWorkCancelListener implements DialogInterface.OnClickListener{

    final HomeWorkActionListener parent;

    HomeWorkCancelListener(HomeWorkActionListener pa){
        parent = pa;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
