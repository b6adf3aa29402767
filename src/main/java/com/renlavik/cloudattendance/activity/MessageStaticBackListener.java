/*
 * Back button click handler that closes the MessageStatic screen by finishing its activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class MessageStaticBackListener implements View.OnClickListener {
	final MessageStatic activity;

	MessageStaticBackListener(MessageStatic activity){
			
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
