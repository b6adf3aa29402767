package com.renlavik.cloudattendance.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * FragmentActivity twin of BaseActivity for the pager screens.
 */
public class BaseFragmentActivity extends FragmentActivity {

	private ProgressDialog loadingDialog;

	public Context getContext() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** One loading dialog at a time; a new one replaces the last. **/
	public ProgressDialog showLoading(int messageRes) {
		hideLoading();
		loadingDialog = ProgressDialog.show(this, null, getString(messageRes), true, true);
		loadingDialog.setCanceledOnTouchOutside(false);
		return loadingDialog;
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** A screen brought back to the top gets the new intent as its own. **/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onNewIntentReceived(intent);
	}

	protected void onNewIntentReceived(Intent intent) {
		setIntent(intent);
	}
}
