/*
 * Callback for template rows: a confirm-button click, and a long click that reports whether it was
 * consumed.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

public interface TemplateActionListener {
	void onConfirmClick(View v);
	boolean onItemLongClick(View v);
}
