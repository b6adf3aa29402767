/*
 * Click handler with an empty body, so clicks on the view it is attached to have no effect.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class RecommendDetailEmptyClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailEmptyClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
    }
}
