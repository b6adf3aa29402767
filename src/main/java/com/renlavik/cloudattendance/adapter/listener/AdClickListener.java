package com.renlavik.cloudattendance.adapter.listener;

import android.view.View;

/**
 * A tap on an advertisement image; the view's tag holds its AdertisingItem.
 */
public interface AdClickListener {

	void onAdClick(View view);
}
