/*
 * Leaves the business choice screen for sign-in. It starts SignInActivity and finishes the current
 * activity so it is not kept on the back stack.
 */
package com.valrivel.register.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renlavik.cloudattendance.activity.SignInActivity;

class SignInClickListener implements OnClickListener{

	final ChoseBusinessActivity activity;

	SignInClickListener(ChoseBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,SignInActivity.class));
		activity.finish();
	}
	
}
