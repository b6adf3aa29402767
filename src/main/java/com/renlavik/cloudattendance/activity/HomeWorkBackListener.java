/*
 * Closes the homework activity when the bound view is clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 返回事件，关闭当前界面
 *
 */
class HomeWorkBackListener implements View.OnClickListener {
    final HomeWorkActivity activity;

    HomeWorkBackListener(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
