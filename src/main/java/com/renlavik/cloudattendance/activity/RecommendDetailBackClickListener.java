/*
 * Back button handler for RecommendDetail that finishes the screen when clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class RecommendDetailBackClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailBackClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
