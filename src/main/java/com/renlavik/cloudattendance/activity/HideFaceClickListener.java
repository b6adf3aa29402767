/*
 * Click listener that only sets ChatDetailActivity's media panel to GONE and leaves the keyboard
 * and other input views unchanged.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

//隐藏表情
class HideFaceClickListener implements View.OnClickListener {
	HideFaceClickListener(ChatDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.mediaLayout.setVisibility(View.GONE);
	}

	final ChatDetailActivity activity;
}
