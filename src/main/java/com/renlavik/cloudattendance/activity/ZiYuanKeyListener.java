/*
 * Sends the back key to the web view history: on the first back key-down with history available it
 * goes back, reloads and consumes the event. Other keys, and pages of type 4102 or 4103, pass
 * through unhandled.
 */
package com.renlavik.cloudattendance.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

class ZiYuanKeyListener implements View.OnKeyListener {
	final ZiYuanWebViewActivity activity;
	
	ZiYuanKeyListener(ZiYuanWebViewActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The listener must be set on a WebView, or this cast fails.
		WebView mWebView = (WebView) v;
		
		if (this.activity.pageType == 4102
				|| this.activity.pageType == 4103) {
			return false;
		}
		
		else {
			if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN &&
					event.getRepeatCount() == 0) {
				mWebView.goBack();
				this.activity.reloadWebView();
				return true;
			}

			return false;
		}
	}
}
