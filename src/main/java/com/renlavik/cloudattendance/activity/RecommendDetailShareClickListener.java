/*
 * Share button handler that shows the action menu with the detail screen's menu items, anchored to
 * the header layout.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.R;

class RecommendDetailShareClickListener implements View.OnClickListener {
    final RecommendDetail detail;

    RecommendDetailShareClickListener(RecommendDetail detail) {
        this.detail = detail;
    }

	@Override
	public void onClick(View v) {
        detail.actionMenu.show(detail.findViewById(R.id.header_layout), detail.getContext(),
                detail.menuItems);
    }
}
