/*
 * Hosts a web page in a PBWebView, taking the URL, title and options from intent extras or saved
 * state. Navigation is limited to the domain derived from the starting URL. onCreate reads the
 * arguments, loads the stored login and purchase-state cookies, derives domain, sets the cookies
 * for the page host and loads it. shouldOverrideUrlLoading routes each later navigation. The home
 * URL closes the activity, and error pages or off-domain addresses move to CommonWebActivity.
 * Scheme and resource URLs go to KeyboardUtil helpers, and anything else loads in place after
 * cookies are set again. openCamera and openGallery start capture and pick activities, and
 * onActivityResult turns their result into a Uri for uploadCallback.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valrivel.common.widget.webview.PBWebView;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseWebActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.config.PathConfig;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.FileUtils;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.widget.PhotoPickDialog;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class ZiYuanWebViewActivity extends BaseWebActivity {
    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_PICK = 3;
    private static final String HOME_URL = "http://www.eduportal.example/";
    /**
     * A URL containing either of these paths is blocked by shouldBlockUrl, whatever its domain.
     */
    private static final String[] ERROR_PAGES = { "common/error_500.jsp", "common/error_404.jsp" };
    Context context;
    FrameLayout webContainer;
    protected String pageUrl;
    protected String pageTitle;
    protected String domain; // 允许访问的域名, 非空时限制跳转
    private String cookie;
    private String buyStateCookie;
    private boolean enableUserJs;
    /**
     * Read from the "mType" extra. onBackPressed closes the activity directly for 4102 or 4103
     * instead of walking back through web history.
     */
    int pageType;
    /**
     * Pending file-chooser callback. onActivityResult and the photo dialog's back key each answer
     * it once, possibly with null, and then clear it.
     */
    ValueCallback<Uri> uploadCallback;
    WebView webView;
    private String cameraImagePath;
    private Uri cameraImageUri;
    private AlertDialog resourceDialog = null;
    private AlertDialog serviceInvalidDialog = null;
    /**
     * When true, shouldBlockUrl skips the domain check and only blocks the error pages.
     */
    private boolean noLimit = false;
    private PhotoPickDialog photoDialog = null;
    private String compressPath;
    View customView = null;
    private WebChromeClient chromeClient;
    private boolean useCache = true;

    @Override
    protected int getLayoutId() {
        return R.layout.act_youjiaotongziyuan;
    }

    @Override
    protected void setupWebView(PBWebView webView) {
        // Keeps a reference to the same PBWebView, which back handling, page loading and
        // readArguments use.
        super.setupWebView(webView);
        Logger.logInfo(pageUrl);

        this.webView = webView;
        chromeClient = new ZiYuanChromeClient(this);
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setOnKeyListener(new View.OnKeyListener() { // 拦截后退键
                    @Override
                    public boolean onKey(View paramView, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (webView.canGoBack()) {
                                // Both key down and key up are consumed while history exists, but
                                // goBack runs only on ACTION_DOWN, so one press steps back exactly
                                // once.
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    webView.goBack();
                                    reloadWebView();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });

        // Clears every stored WebView cookie; syncCookies later sets only the login and
        // purchase-state cookies for each host.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Returns true when the URL was handled here, so the caller doesn't load it. The suffix is
     * checked as a scheme URL first, then as a resource URL. Anything else, or any exception,
     * returns false.
     */
    protected boolean handleSpecialUrl(Context context, String url) {
        try {
            String schemesString = DateUtil.getUrlSuffix(url);
            if (KeyboardUtil.isSchemeUrl(schemesString)) {
                KeyboardUtil.openSchemeUrl(context, url);
                return true;
            } else if (KeyboardUtil.isResourceUrl(schemesString)) {
                String filename = FileUtils.decodeUrlFileName(url);
                boolean exists = FileUtils.isResourceExists(filename);
                if (exists) {
                    KeyboardUtil.openLocalFile(this.context, "file://" + FileUtils.getResourcePath(url));
                } else {
                    // While the previous prompt is still showing, the URL counts as handled but no
                    // second dialog is created.
                    if (resourceDialog != null && resourceDialog.isShowing()) {
                        return true;
                    }
                    // Opening or downloading is left to the user's choice; Cancel just closes the
                    // dialog.
                    resourceDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                            .setMessage("浏览此资源将会消耗流量，建议在wifi下进行")
                            .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KeyboardUtil.downloadAndOpenResource(context, url);
                                }
                            }).setNeutralButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KeyboardUtil.downloadResource(context, url);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(e);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results arriving with no pending callback are ignored.
        super.onActivityResult(requestCode, resultCode, intent);

        if (uploadCallback != null) {
            Uri fileUri = null;
            // A cancelled or failed result leaves fileUri null. Null is still passed on below, so
            // the page's chooser is always answered.
            if (RESULT_OK == resultCode) {
                if (requestCode == REQUEST_CAPTURE) {
                    // The capture was written to cameraImagePath by openCamera; it is registered
                    // with the gallery before its Uri is returned.
                    saveCaptureToGallery();
                    fileUri = cameraImageUri;
                } else if (requestCode == REQUEST_PICK) {
                    fileUri = getPickedImageUri(intent);
                }
                if (fileUri != null) {
                    Logger.logInfo("path: " + fileUri.getPath());
                } else {
                    showMessage(R.string.tips_upload_photo_failure);
                }

            }
            uploadCallback.onReceiveValue(fileUri);
            uploadCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (customView == null) {
            // These two page types leave immediately, even when the WebView has history.
            if (pageType == 4102 || pageType == 4103) {
                super.onBackPressed();
                return;
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                reloadWebView();
            } else {
                super.onBackPressed();
            }
        } else {
            // A custom view is showing, so back closes it first and keeps the current page.
            chromeClient.onHideCustomView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copying the intent extras into the saved state lets readArguments read the same keys
        // from savedInstanceState after recreation.
        outState.putAll(getIntent().getExtras());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected PBWebView getWebView() {
        return (PBWebView) findViewById(R.id.webview_layout);
    }

    protected void syncCookies(Context context, String url) {
        // createInstance must run before CookieSyncManager.getInstance below. Cookies are set for
        // the bare host returned by extractHost, which can include a port.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String host = extractHost(url);
        Logger.logInfo("sync Cookies Domain: " + host);

        // 先同步登录cookie
        if (cookie != null && cookie.length() != 0) {
            // The purchase-state cookie is set only when a login cookie exists; with no login
            // cookie neither is set.
            cookieManager.setCookie(host, cookie);
            CookieSyncManager.getInstance().sync();

            // 把要购买的状态的cookie同步一次
            if (buyStateCookie != null && buyStateCookie.length() != 0) {
                cookieManager.setCookie(host, buyStateCookie);
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    @Override
    protected boolean isUserJsEnabled() {
        return enableUserJs;
    }

    /**
     * Saved state takes priority over the intent extras. Calls setUseCache on webView, so
     * setupWebView must already have assigned it.
     */
    private void readArguments(Bundle bundle) {
        context = this;
        webContainer = (FrameLayout) findViewById(R.id.frame_web);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            pageUrl = bundle.getString("url");
            pageTitle = bundle.getString("title");
            pageType = bundle.getInt("mType");
            noLimit = bundle.getBoolean("nolimit");
            enableUserJs = bundle.getBoolean("userJs", false);
            useCache = bundle.getBoolean("useCache", true);
        }

        // Both cookies are read before any load, because loadPage passes them to syncCookies.
        loadCookies();
        loadBuyState();

        if (pageTitle != null && pageTitle.length() > 0) {
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title)).setText(pageTitle);

            ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        ((PBWebView) webView).setUseCache(useCache);
    }

    // 把拍摄的照片保存到手机相册
    private void saveCaptureToGallery() {
        addImageToGallery(new File(cameraImagePath));
    }

    // 把照片添加到手机相册
    private void addImageToGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Example: a URL containing "common/error_404.jsp" is blocked even on the allowed domain.
     */
    private boolean shouldBlockUrl(String url) {
        boolean block = false;
        for (int i = 0; i < ERROR_PAGES.length; i++) { // 错误页面
            if (url.contains(ERROR_PAGES[i])) {
                block = true;
                break;
            }
        }
        // With noLimit false, a URL outside domain is blocked as well.
        if (!noLimit && !isAllowedDomain(url)) { // 域名非法
            Logger.logError("域名非法");
            block = true;
        }
        return block;
    }

    private String extractHost(String url) {
        String ret = "";
        final String beginStr = "://";
        int idx = url.indexOf(beginStr);
        if (idx != -1) {
            ret = url.substring(idx + beginStr.length());
        }

        final String endStr = "/";
        idx = ret.indexOf(endStr);
        if (idx != -1) {
            ret = ret.substring(0, idx);
        }
        return ret;
    }

    private void loadCookies() {
        SyncManager syncManager = new SyncManager(this);
        SSOAuthInfo authInfo = syncManager.getAuthInfo();
        if (authInfo != null) {
            cookie = authInfo.getCookie();
        }
        Logger.logInfo("cookies信息:" + cookie);
    }

    // 把url的域名等信息解析出来
    private String extractDomain(String url) {
        String ret = extractHost(url);
        if (!isValidHost(ret)) {
            Pattern pattern = Pattern
                    .compile("[^\\.]+(\\.com\\.cn|\\.net\\.cn|\\.org\\.cn|\\.gov\\.cn|\\.com|\\.net|\\.cn|\\.org|\\.cc|\\.me|\\.tel|\\.mobi|\\.asia|\\.biz|\\.info|\\.name|\\.tv|\\.hk|\\.公司|\\.中国|\\.网络)");
            Matcher matcher = pattern.matcher(ret);
            if (matcher.find()) {
                ret = matcher.group();
            } else {
                ret = null;
            }
        }
        return ret;
    }

    private boolean isValidHost(String host) {
        boolean ret = true;
        // A host containing ":" counts as valid without further checks.
        if (!host.contains(":")) {

            int idx = host.lastIndexOf(".");
            if (idx != 0) {
                host = host.substring(idx + 1);

                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher matcher = pattern.matcher(host);
                if (!matcher.matches()) {
                    ret = false;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    private boolean isAllowedDomain(String url) {
        boolean ret = true;
        // A null or empty domain applies no restriction.
        if (domain != null && domain.length() > 0) {
            ret = hostMatchesDomain(url, domain);
        }
        return ret;
    }

    // 判断url的主机名是否为该域名或其子域名
    private static boolean hostMatchesDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        // A missing or empty host, or one containing a backslash, never matches.
        if (host == null || host.length() == 0 || host.indexOf('\\') != -1) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        String expected = domain.toLowerCase(Locale.US);
        // Any user info before the last "@" is dropped from the expected domain, because
        // extractHost can leave it in.
        int at = expected.lastIndexOf('@');
        if (at != -1) {
            expected = expected.substring(at + 1);
        }
        // A trailing port is dropped. A colon inside an IPv6 bracket is kept, since it must come
        // after the last "]" to be treated as a port.
        int colon = expected.lastIndexOf(':');
        if (colon != -1 && colon > expected.lastIndexOf(']')) {
            expected = expected.substring(0, colon);
        }
        if (expected.length() == 0) {
            return false;
        }
        // Example: with domain "example.com", host "m.example.com" matches through the dot suffix,
        // while "badexample.com" does not.
        return host.equals(expected) || host.endsWith("." + expected);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every branch returns true, so the WebView never loads on its own; allowed pages are
        // loaded explicitly below.
        boolean ret = true;
        if (url.equals(HOME_URL)) {
            finish();
        } else if (shouldBlockUrl(url)) {
            openInCommonWeb(url);
        } else {
            syncCookies(context, url);
            // Cookies are set before a special URL is checked, so a normal load carries the login
            // cookie for the new host.
            ret = handleSpecialUrl(this, url);
            if (!ret) {
                view.loadUrl(url);
                ret = true;
            }
        }
        return ret;
    }

    private void openInCommonWeb(String url) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    private void loadBuyState() {
        SyncManager syncManager = new SyncManager(this);
        buyStateCookie = syncManager.getBuyStateCookie();
        Logger.logInfo("buyState信息:" + buyStateCookie);
    }

    private void loadPage() {
        // domain comes from the starting URL only, so later navigations are checked against the
        // first page's site.
        domain = extractDomain(pageUrl);
        syncCookies(context, pageUrl);
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before loadPage, because loadPage needs pageUrl, context and the
        // cookies.
        readArguments(savedInstanceState);
        loadPage();
    }

    final void reloadWebView() {
        // 先暂停再恢复内部WebView
        baseWebView.onPause();
        baseWebView.onResume();
    }

    private void showServiceInvalidDialog() {
        // At most one such dialog shows at a time. It can't be cancelled, so only its button
        // closes it, which also finishes the activity.
        if (serviceInvalidDialog == null || !serviceInvalidDialog.isShowing()) {
            String message = getString(R.string.service_invalid);
            serviceInvalidDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.welcom_tip)
                    .setMessage(message)
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZiYuanWebViewActivity.this.finish();
                        }
                    }).show();
            serviceInvalidDialog.setCanceledOnTouchOutside(false);
            serviceInvalidDialog.setCancelable(false);
        }
    }

    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a unique file name from the current time under the camera image
        // directory. onActivityResult needs this path later.
        cameraImagePath = Environment.getExternalStorageDirectory().getPath() + PathConfig.CAMERA_IMAGE_DIR  + System.currentTimeMillis() + ".jpg";
        File file = new File(cameraImagePath);
        // A new path gets its parent directories created; an existing file with the same name is
        // deleted so the camera writes a fresh one.
        if (!file.exists()) { // 如果图片路径不存在, 创建一个路径
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        cameraImageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    final void openGallery() {
        // 删除以前缓存的压缩文件
        FileUtils.deleteFile(compressPath);
        // 打开相册选择图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Removes the compressed copy left by an earlier showPhotoDialog before a new image is
        // picked.
        startActivityForResult(intent, REQUEST_PICK);
    }

    protected final void showPhotoDialog() {
        // Without mounted external storage the method only shows a toast and opens no dialog.
        if (isSdCardMounted()) {
            photoDialog = new PhotoPickDialog(this, new ZiYuanPhotoPickListener(this));
            photoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // 重写返回事件
                            if (uploadCallback != null) {
                                // Back answers the pending chooser with null before closing both
                                // the dialog and the activity. Returning false leaves the event
                                // for default handling.
                                uploadCallback.onReceiveValue(null);
                                uploadCallback = null;
                            }
                            photoDialog.dismiss();
                            finish();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // Creates the compress directory and points compressPath at a single "compress.jpg"
            // inside it, which openGallery deletes next time.
            compressPath = Environment.getExternalStorageDirectory().getPath() + PathConfig.COMPRESS_DIR;
            new File(compressPath).mkdirs();
            compressPath = compressPath + File.separator + "compress.jpg";
            photoDialog.show();
        }
    }

    public final boolean isSdCardMounted() {
        boolean ret = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!ret) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    private Uri getPickedImageUri(Intent data) {
        Uri fileUri = null;
        if (data != null) {
            try {
                Uri uri = data.getData();
                String[] proj = { MediaStore.Images.Media.DATA };

                // 获得用户选择的图片的索引值
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                // Resolves the picked content Uri to a file path through the DATA column.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                // Example: a row with path "photo.JPG" is accepted, while "photo.jpeg" or a null
                // path shows the invalid-photo message and returns null.
                if (cursor.moveToNext()) {
                    // 将光标移至开头
                    cursor.moveToFirst();
                    // 最后根据索引值获取图片路径
                    String path = cursor.getString(column_index);
                    if (path != null
                            && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path
                                    .endsWith(".JPG"))) {
                        fileUri = Uri.fromFile(new File(path));
                    } else {
                        showMessage(R.string.tips_invalid_photo);
                    }
                } else {
                    // An empty result shows the upload-failure message. Exceptions, including a
                    // null cursor, are printed and give a null Uri.
                    showMessage(R.string.tips_upload_photo_failure);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return fileUri;
    }
}
