/*
 * WebView subclass that enables JavaScript and zoom, applies a cache policy, and overlays a
 * 3-pixel horizontal progress bar at the top of the visible area. The three-argument constructor
 * runs init, which reads the XML attributes, builds the bar, applies the settings and installs the
 * clients, in that order. Each page callback goes either to statusListener, when one is set, or
 * else to this class's own overridable methods. A listener therefore replaces the built-in
 * progress, navigation and error-page handling. The back key walks the page history before it is
 * passed on.
 */
package com.valrivel.common.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.valrivel.common.widget.R;

@SuppressLint("SetJavaScriptEnabled")
public class PBWebView extends WebView implements WebStatuListener {

	/** 是否显示进度条，true显示，false不显示 **/
	private boolean showProgressBar;
	/** 进度条 **/
	private ProgressBar progressbar;
	/** 进度条的背景，如果未指定将使用默认(default_pb_background) **/
	private Drawable pbBackground;
	/** 进度条的默认背景 **/
	private Drawable defaultpbBackground;
	/** 默认开启缓存 **/
	private boolean museCache = true;
	/** 上下文 **/
	public Context context;
	/** 状态监听器，监听page加载的状态 **/
	public WebStatuListener statusListener;

	public PBWebView(Context context) {
		this(context, null);
	}

	public PBWebView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}

	/**
	 * Both shorter constructors end here with android.R.attr.webViewStyle as defStyle. The
	 * ProgressBar uses the horizontal progress bar style instead.
	 */
	public PBWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Must be set before init, which reads the styled attributes through this field.
		this.context = context;
		init(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Loaded first so initProgressBar has a fallback when the pb_background attribute is
		// absent.
		defaultpbBackground = getResources().getDrawable(R.drawable.default_pb_background);
		TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.PBWebView);
		showProgressBar = a.getBoolean(R.styleable.PBWebView_showProgressBar, true);
		pbBackground = a.getDrawable(R.styleable.PBWebView_pb_background);
		a.recycle();
		// The attributes must be read before this call, since initProgressBar tests
		// showProgressBar and pbBackground.
		initProgressBar(context, defStyle);
		initConfig(context);
		initListener();
	}

	@SuppressLint("NewApi")
	private void initConfig(Context context) {
		// 控制器
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// On SDK levels above 11 the on-screen zoom buttons are hidden while the built-in pinch
		// zoom stays enabled.
		if (Build.VERSION.SDK_INT > 11) {
			settings.setDisplayZoomControls(false);
		}
		// 缓存机制处理
		refreshCache(context, settings);
	}

	private void initListener() {
		// 页面状态监听
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only this callback is wrapped, so an exception thrown here by the listener or an
				// override is logged rather than passed back into the WebView.
				try {
					if (statusListener != null) {
						statusListener.onPageFinished(view, url);
					} else {
						PBWebView.this.onPageFinished(view, url);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("PBWebView", "PBWebView-onPageFinished异常可能导致应用崩溃" + e.getMessage());
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (statusListener != null) {
					statusListener.onPageStarted(view, url, favicon);
				} else {
					PBWebView.this.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (statusListener != null) {
					statusListener.onRecevieError(view, errorCode, description, failingUrl);
				} else {
					PBWebView.this.onRecevieError(view, errorCode, description, failingUrl);
				}
			}

			/**
			 * 证书校验失败时取消加载
			 */
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("PBWebView", "PBWebView-shouldOverrideUrlLoadiing = " + url);
				if (statusListener != null) {
					// A return of true tells the WebView the URL was handled and it must not load
					// it itself.
					return statusListener.shouldOverrideUrlLoading(view, url);
				}
				return PBWebView.this.shouldOverrideUrlLoading(view, url);
			}
		});
		// 回调接口(当前进度，标题)
		setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// With a listener set, this class no longer moves its own progress bar; only the
				// listener receives the value.
				if (statusListener != null) {
					statusListener.onProgressChanged(newProgress);
				} else {
					PBWebView.this.onProgressChanged(newProgress);
				}
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.i("PBWebView", "PBWebView-onReceivedTitle:" + title);
				if (statusListener != null) {
					statusListener.onReceivedTitle(title);
				} else {
					PBWebView.this.onReceivedTitle(title);
				}
			}
		});
		// 按返回键，网页是否能后退处理
		this.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key is consumed only on the first key-down when there is history to go back
				// to; in every other case false is returned and the key passes on.
				if (((WebView) v).canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					((WebView) v).goBack();
					return true;
				}
				return false;
			}
		});
	}

	private void initProgressBar(Context context, int defStyle) {
		// Both the showProgressBar attribute and the overridable showProgressBar() must be true;
		// the method runs during construction, before a subclass's own fields are initialised.
		if (showProgressBar && showProgressBar()) {
			progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			if (pbBackground != null) {
				progressbar.setBackgroundDrawable(pbBackground);
			} else {
				progressbar.setBackgroundDrawable(defaultpbBackground);
			}
			// The bar is full width, 3 pixels high and placed at x=0, y=0 in the WebView's
			// absolute layout; onScrollChanged moves it later.
			progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
			addView(progressbar);
		}
	}

	/**
	 * 缓存机制处理
	 */
	private void refreshCache(Context context, WebSettings settings) {
		// 开启缓存时使用默认缓存模式，否则不使用缓存
		if (museCache) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		// The same flag also switches DOM storage, the application cache and file access, so
		// setUseCache(false) turns file access off too. This block runs only on SDK levels above
		// 7.
		if (Build.VERSION.SDK_INT > 7) {
			settings.setDomStorageEnabled(museCache);
			settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
			settings.setAppCacheEnabled(museCache);
			// 是否允许访问文件
			settings.setAllowFileAccess(museCache);
		}
	}

	// ===========================================================
	// Override Method
	// ===========================================================

	/**
	 * 是否显示进度条，默认返回true
	 */
	protected boolean showProgressBar() {
		return true;
	}

	// ===========================================================
	// Override WebStatuListener
	// ===========================================================

	/**
	 * 进度条进度变化回调
	 */
	public void onProgressChanged(int newProgress) {
		if (progressbar != null) {
			// A value of 100 hides the bar, and any lower value shows it again, so each new load
			// brings it back. For example, 40 shows the bar at 40 of its default maximum of 100.
			if (newProgress == 100) {
				progressbar.setVisibility(GONE);
			} else {
				if (progressbar.getVisibility() == GONE) {
					progressbar.setVisibility(VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
		}
	}

	public void onReceivedTitle(String title) {

	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	/**
	 * http或https链接在当前WebView中加载，tel链接交给系统处理
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// http and https links load in this view, and tel links go to the system as an ACTION_VIEW
		// intent; both return true. Any other scheme returns false, and the WebView handles it
		// itself.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			return true;
		} else if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getContext().startActivity(intent);
			return true;
		} else {
			return false;
		}

	}

	public void onRecevieError(WebView view, int errorCode, String description, String failingUrl) {
		// 注意这里的编码问题，如果页面出现乱码，请仔细核对
		view.getSettings().setDefaultTextEncodingName("UTF-8");
		// Replaces the failed page with a fixed UTF-8 page that says the access failed and asks
		// the user to check the phone's network connection. The base URL and the history URL are
		// both empty.
		view.loadDataWithBaseURL("", "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
				+ "</head><body><h1>访问失败，请检查手机网络连接是否正常。</h1></body></html>", "text/html", "UTF-8", "");
	}

	public void onPageFinished(WebView view, String url) {

	}

	// ===========================================================
	// Method
	// ===========================================================
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 滚动时让进度条保持在可见区域顶部
		if (progressbar != null) {
			// The bar's position is set to the scroll offsets, which places it at the viewport's
			// top-left in content coordinates. For example, after scrolling to t=500 the bar sits
			// at y=500, the top edge of what is shown.
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
			lp.x = l;
			lp.y = t;
			progressbar.setLayoutParams(lp);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 设置View的状态监听器
	 */
	public void setStatusListener(WebStatuListener listener) {
		// Passing null restores the built-in handling; a non-null listener takes over every routed
		// callback.
		this.statusListener = listener;
	}

	/**
	 * 设置缓存的使用， true使用缓存，false 不使用缓存
	 * 
	 * @param b
	 *            默认为true
	 */
	public void setUseCache(boolean b) {
		museCache = b;
		// Re-applies the cache, DOM storage and file access settings at once instead of waiting
		// for another init.
		refreshCache(getContext(), getSettings());
	}

}
