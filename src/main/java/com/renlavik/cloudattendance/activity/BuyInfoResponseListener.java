/*
 * Volley success callback that opens a purchase dialog over the main activity when the loaded buy
 * info says the user has not bought.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.chat.BuyDialog;
import com.renlavik.cloudattendance.entity.UserBuyInfo;

class BuyInfoResponseListener implements Response.Listener<UserBuyInfo> {
	final MainActivity activity;
	
	BuyInfoResponseListener(MainActivity activity){
		this.activity = activity;
	}

	public void onBuyInfoLoaded(UserBuyInfo buyInfo) {
		// A null result shows nothing, the same as for a user who has bought.
		if (buyInfo != null && !buyInfo.isBuy()) {
			new BuyDialog().show(activity,buyInfo.getDetail());
		}
	}

	@Override
	public void onResponse(UserBuyInfo result) {
		onBuyInfoLoaded(result);
	}
}
