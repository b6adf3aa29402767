package com.renlavik.cloudattendance.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.PopupDialog;

/**
 * Shows the app's dialogs: one progress dialog at a time, layout dialogs, the long-press popup
 * and plain alerts.
 */
public class DialogHelper {

	private static DialogHelper instance;

	private ProgressDialog progressDialog;

	private DialogHelper() {
	}

	public static synchronized DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}

	/**
	 * Shows a progress dialog with the message, closing the one shown before.
	 */
	public void showProgress(Context context, String message) {
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	/**
	 * A dialog of the layout, placed by gravity and drawn with the alpha; not shown yet.
	 */
	public Dialog createDialog(Context context, int layoutId, int gravity, float alpha) {
		Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(layoutId);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = gravity;
		params.alpha = alpha;
		window.setAttributes(params);
		return dialog;
	}

	public Dialog showDialogWithAlpha(Context context, int layoutId, int gravity, float alpha) {
		Dialog dialog = createDialog(context, layoutId, gravity, alpha);
		dialog.show();
		return dialog;
	}

	/**
	 * The long-press popup over the view; its copy entry puts text on the clipboard.
	 */
	public PopupDialog showCopyPopup(Context context, View view, int layoutId, String text) {
		return showPopup(context, view, layoutId, text, 0);
	}

	/**
	 * As showCopyPopup, placed just below the view.
	 */
	public PopupDialog showCopyPopupNearView(Context context, View view, int layoutId, String text) {
		return showPopup(context, view, layoutId, text, view.getHeight());
	}

	public PopupDialog showPopup(Context context, View anchor, int layoutId, String header) {
		return showPopup(context, anchor, layoutId, header, 0);
	}

	private PopupDialog showPopup(final Context context, View anchor, int layoutId, final String text, int offsetY) {
		final Dialog dialog = createDialog(context, layoutId, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 1.0f);
		dialog.setCanceledOnTouchOutside(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.y = location[1] + offsetY;
		dialog.getWindow().setAttributes(params);

		PopupDialog popup = new PopupDialog(dialog);
		if (!TextUtils.isEmpty(text)) {
			popup.getInfoView().setText(text);
		}
		popup.getCopyView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
				dialog.dismiss();
			}
		});
		dialog.show();
		return popup;
	}

	public static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
