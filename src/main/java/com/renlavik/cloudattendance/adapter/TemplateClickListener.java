/*
 * Passes a confirm-button click, together with the clicked view, to the owning TemplateAdapter's
 * listener. Without a listener the click is ignored.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class TemplateClickListener implements View.OnClickListener {
	final TemplateAdapter owner;

	TemplateClickListener(TemplateAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {

		if (owner.listener != null) {
			owner.listener.onConfirmClick(v);
		}
	}
}
