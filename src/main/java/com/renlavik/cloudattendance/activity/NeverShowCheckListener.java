/*
 * Listener for the "never show" box in the receiver's dialog. Checking it disables the update
 * checker's tip on the main activity, and unchecking enables it again.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.CompoundButton;

class NeverShowCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainBroadcastReceiver receiver;
	NeverShowCheckListener(MainBroadcastReceiver receiver){
		this.receiver = receiver;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		receiver.activity.updateChecker.setTipEnabled(!isChecked);
	}

}
