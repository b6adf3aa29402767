/*
 * Runnable that, when run, asks the launcher activity to move on to its next screen.
 */
package com.renlavik.cloudattendance.activity;

class LauncherStartRunnable implements Runnable {
	final LauncherActivity launcher;
	LauncherStartRunnable(LauncherActivity launcher){
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		launcher.navigateNext();
	}

}
