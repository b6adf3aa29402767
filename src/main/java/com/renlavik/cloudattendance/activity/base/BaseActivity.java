/*
 * Base screen that stores the display size in shared statics when it is created, and offers
 * helpers that subclasses call: context getters, screen launching with an optional bundle, toasts,
 * one tracked progress dialog, confirm and alert dialogs, and a default Volley error listener.
 * Many methods are other names for the same work: the toast helpers end in showToast(String, int),
 * the progress helpers in showProgressDialog(String, String), and the dismiss helpers in
 * dismissProgressDialog. onNewIntent stores the new intent and then calls reloadData, which
 * subclasses override; the base version only logs.
 */
package com.renlavik.cloudattendance.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.Logger;

/**
 * Base of the app's screens: screen size, toasts, the shared title bar, one progress dialog,
 * confirm dialogs and the default request error handling.
 */
public class BaseActivity extends Activity {

	/** Filled in by every screen's onCreate; PictureUtil and the keyboard checks read them. **/
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Null until the first showProgressDialog call; dismissProgressDialog checks for that.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sizes are in pixels for the orientation at creation time, so a screen later created in
		// landscape swaps them, e.g. 1080 by 1920 becomes 1920 by 1080.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * getContext, getActivityContext, getActivity and getRequestTag all return this screen; only
	 * getAppContext gives the application context, which outlives it.
	 */
	public Context getContext() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	public Context getAppContext() {
		return getApplicationContext();
	}

	/** Requests are tagged with the screen that sent them. **/
	public Context getRequestTag() {
		return this;
	}

	/**
	 * 标题栏：显示返回按钮，点击关闭当前页面
	 */
	protected void initTitleBar() {
		// The layout must contain an ImageButton with the id image_btn_left, or this call fails;
		// setVisibility shows it whatever the layout set.
		ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BaseBackClickListener(this));
	}

	/**
	 * initBackButton and initCommonViews both just call initTitleBar.
	 */
	protected void initBackButton() {
		initTitleBar();
	}

	protected void initCommonViews() {
		initTitleBar();
	}

	/** A screen brought back to the top takes the new intent and reloads. **/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes before reloadData so that getIntent there returns the new extras, not
		// those the screen was first started with.
		setIntent(intent);
		reloadData();
	}

	/**
	 * Hook for subclasses; the base version only logs the class name.
	 */
	protected void reloadData() {
		Logger.logDebug(getClass().getSimpleName() + " reloadData");
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		// A null bundle starts the screen with no extras.
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Every toast helper ends here: showToast and showShortToast use LENGTH_SHORT, while showTip,
	 * showMessage and showError use LENGTH_LONG.
	 */
	public void showToast(String message, int length) {
		Toast.makeText(getContext(), message, length).show();
	}

	public void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	/**
	 * showToast(int) and showToastRes behave the same: both look up the string resource and show
	 * it short.
	 */
	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToastRes(int resId) {
		showToast(getString(resId));
	}

	public void showShortToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public void showTip(String message) {
		showToast(message, Toast.LENGTH_LONG);
	}

	public void showTip(int resId) {
		showTip(getString(resId));
	}

	public void showMessage(String message) {
		showToast(message, Toast.LENGTH_LONG);
	}

	public void showMessage(int resId) {
		showMessage(getString(resId));
	}

	public void showError(String message) {
		showToast(message, Toast.LENGTH_LONG);
	}

	/**
	 * Each call replaces the stored dialog, so the dismiss methods close the latest one.
	 */
	public ProgressDialog showProgressDialog(String title, String message) {
		// The old dialog is closed before its reference is overwritten; otherwise it would stay on
		// screen with nothing left to close it.
		dismissProgressDialog();
		// Indeterminate and cancelable, so back closes it, but setCanceledOnTouchOutside(false)
		// keeps a tap outside from doing so.
		progressDialog = ProgressDialog.show(this, title, message, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	public ProgressDialog showProgressDialog(String message) {
		return showProgressDialog(null, message);
	}

	public ProgressDialog showProgressDialog(int messageRes) {
		return showProgressDialog(null, getString(messageRes));
	}

	/**
	 * With no text given, the R.string.waiting string is shown.
	 */
	public ProgressDialog showProgressDialog() {
		return showProgressDialog(R.string.waiting);
	}

	public ProgressDialog showProgress(int messageRes) {
		return showProgressDialog(messageRes);
	}

	public ProgressDialog showLoading(int messageRes) {
		return showProgressDialog(messageRes);
	}

	public ProgressDialog showWaitingDialog(int messageRes) {
		return showProgressDialog(messageRes);
	}

	public ProgressDialog showProgressMessage(String message) {
		return showProgressDialog(null, message);
	}

	public ProgressDialog showLoadingDialog(String title, String message) {
		return showProgressDialog(title, message);
	}

	public ProgressDialog showLoadingDialog(String message) {
		return showProgressDialog(null, message);
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was ever shown or it is already closed, so callers can call
		// it on any path.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void dismissDialog() {
		dismissProgressDialog();
	}

	public void dismissProgress() {
		dismissProgressDialog();
	}

	public void dismissLoading() {
		dismissProgressDialog();
	}

	public void hideLoading() {
		dismissProgressDialog();
	}

	public void hideProgress() {
		dismissProgressDialog();
	}

	/**
	 * 确认对话框；按钮文字为空时不显示该按钮，监听器可为空
	 */
	public AlertDialog showConfirmDialog(String title, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		// A button whose listener is null still closes the dialog when pressed.
		if (okText != null) {
			builder.setPositiveButton(okText, okListener);
		}
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		AlertDialog dialog = builder.create();
		// Set on the built dialog, so the dismiss listener runs however it closes: a button, back,
		// or dismiss().
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
		return dialog;
	}

	public AlertDialog showConfirmDialog(String title, String message, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
		// Fixed texts 确定 and 取消, so both buttons always show.
		return showConfirmDialog(title, message, "确定", "取消", okListener, cancelListener, dismissListener);
	}

	public AlertDialog showConfirmDialog(int titleRes, String message, DialogInterface.OnClickListener okListener) {
		// No cancel or dismiss listener, so cancel only closes the dialog.
		return showConfirmDialog(getString(titleRes), message, okListener, null, null);
	}

	/** 提示框：只有一个确定按钮，监听器可为空 **/
	public AlertDialog showAlert(int titleRes, String message, DialogInterface.OnClickListener okListener) {
		// A null cancel text leaves only the OK button.
		return showConfirmDialog(getString(titleRes), message, "确定", null, okListener, null, null);
	}

	/**
	 * 默认的请求失败处理：关闭进度框并提示错误信息
	 */
	public Response.ErrorListener getErrorListener() {
		// A new listener on each call, bound to this screen so that an error closes this screen's
		// own progress dialog.
		return new BaseErrorListener(this);
	}

	/**
	 * getDefaultErrorListener and defaultErrorListener both return what getErrorListener gives.
	 */
	public Response.ErrorListener getDefaultErrorListener() {
		return getErrorListener();
	}

	public Response.ErrorListener defaultErrorListener() {
		return getErrorListener();
	}
}
