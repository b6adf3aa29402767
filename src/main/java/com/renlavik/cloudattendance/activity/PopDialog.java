/*
 * Shows a modal tip screen from the pop_dialog layout: onCreate fills the tip text from the "tip"
 * extra and hands the ok button to PopDialogClickListener, while onKeyDown swallows the back key
 * so the screen can only be left through that button.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.util.AndroidVersion;

public class PopDialog extends BaseActivity {

	private LinearLayout contentLayout;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_dialog);
		// Only on Lollipop and later are touches outside the window kept from finishing it.
		if (AndroidVersion.isLollipopOrLater()) {
			setFinishOnTouchOutside(false);
		}
		String tip = "";
		if (getIntent().getExtras() != null) {
			tip = getIntent().getExtras().getString("tip");
		}
		if (tip != null && tip.length() > 0) {
			TextView textView = (TextView) findViewById(R.id.tip);
			textView.setText(tip);
		}
		findViewById(R.id.ok).setOnClickListener(new PopDialogClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
