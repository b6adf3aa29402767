/*
 * Handler that holds the launcher directly, while its parent class keeps the passed activity only
 * weakly.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;

class LauncherHandler extends WeakActivityHandler {
	final LauncherActivity launcher;
	LauncherHandler(LauncherActivity launcher,Activity activity){
		super(activity);
		this.launcher = launcher;
	}
	
}
