package com.renlavik.cloudattendance.chat;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

/**
 * The long-press popup (share_dialog): a text line and three entries, copy, forward and delete.
 * Screens reuse the entries under other names: the forward entry as cancel, the delete entry as
 * confirm/remove, the copy entry as title/extra/check.
 */
public class PopupDialog {

	private final Dialog dialog;

	public PopupDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public TextView getInfoView() {
		return (TextView) dialog.findViewById(R.id.popinfo);
	}

	// copy entry
	public LinearLayout getCopyView() {
		return (LinearLayout) dialog.findViewById(R.id.button_copy);
	}

	public LinearLayout getTitleView() {
		return getCopyView();
	}

	public LinearLayout getExtraButton() {
		return getCopyView();
	}

	public LinearLayout getCheckView() {
		return getCopyView();
	}

	// forward entry
	public TextView getForwardView() {
		return (TextView) dialog.findViewById(R.id.button_forward);
	}

	public TextView getForwardButton() {
		return getForwardView();
	}

	public TextView getCancelView() {
		return getForwardView();
	}

	public TextView getCancelButton() {
		return getForwardView();
	}

	// delete entry
	public LinearLayout getRemoveView() {
		return (LinearLayout) dialog.findViewById(R.id.button_delete);
	}

	public LinearLayout getDeleteButton() {
		return getRemoveView();
	}

	public LinearLayout getActionView() {
		return getRemoveView();
	}

	public LinearLayout getConfirmButton() {
		return getRemoveView();
	}
}
