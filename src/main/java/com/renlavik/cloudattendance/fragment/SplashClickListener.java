/*
 * Handles the enter button on the guide. For a teacher or parent user, it clears that role's
 * first-use flag, then lets the fragment navigate and finish.
 */
package com.renlavik.cloudattendance.fragment;

import android.view.View;

import com.renlavik.cloudattendance.util.SharedPrefsHelper;

class SplashClickListener implements View.OnClickListener {
    final SplashFragment fragment;

    SplashClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 是否是第一次启动
        if (fragment.isTeacher) {
            SharedPrefsHelper.putBoolean(fragment.activity,
                    "is_frist_teacher_use", false);
        } else {
            // Other user types set no flag but still navigate.
            if (fragment.isParentUser()) {
                SharedPrefsHelper.putBoolean(fragment.activity,
                        "is_frist_parent_use", false);
            }
        }
        // Runs after the flag is written, whatever the user type.
        fragment.finishAndNavigate();
    }
}
