/*
 * Dialog button callback that opens the version update detail screen, passing the given version as
 * the "uxinVersion" extra.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renlavik.cloudattendance.entity.UxinVersion;

class UpdateDetailClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final UxinVersion version;
	UpdateDetailClickListener(MainActivity activity,UxinVersion version){
		this.activity = activity;
		this.version = version;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				activity, VersionUpdateDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("uxinVersion", version);
		intent.putExtras(b);
		activity.startActivity(intent);
		// The dialog is dismissed only after the detail screen has been started.
		dialog.dismiss();
	}

}
