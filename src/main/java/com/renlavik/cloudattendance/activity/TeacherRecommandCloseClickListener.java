/*
 * Closes the recommendation screen when the bound view is clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class TeacherRecommandCloseClickListener implements View.OnClickListener {
    final TeacherRecommand recommand;

    TeacherRecommandCloseClickListener(TeacherRecommand recommand) {
        this.recommand = recommand;
    }

    @Override
    public void onClick(View v) {
        recommand.finish();
    }
}
