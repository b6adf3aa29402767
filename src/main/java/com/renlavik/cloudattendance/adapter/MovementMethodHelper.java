package com.renlavik.cloudattendance.adapter;

import android.view.View;

/**
 * Click on an advertisement page: hands the tapped image, tagged with its AdertisingItem, to the
 * adapter's listener.
 */
class MovementMethodHelper implements View.OnClickListener {
	final AdvertisingPagerAdapter adapter;

	MovementMethodHelper(AdvertisingPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null && v.getTag() != null) {
			adapter.listener.onAdClick(v);
		}
	}
}
