/*
 * Shows whether a newer release exists by comparing the UxinVersion passed in the "uxinVersion"
 * extra with the installed version code. When it is newer, the update button is wired up and the
 * release notes page is loaded into the WebView. A download runs on a VersionDownloadThread, which
 * is given this activity. Results come back through notifyDownloadResult into the handler.
 * installApk then hands the saved file to the system installer, using a path that buildApkPath can
 * derive from the download URL.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.AppVersionUtil;
import com.renlavik.cloudattendance.util.FileUtils;
import com.renlavik.cloudattendance.util.MenuItem;

import java.io.File;

/**
 * 版本升级
 */
public class VersionUpdateDetailActivity extends BaseActivity {
    
    private static final int STATE_NONE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAILED = 3;
    int downloadState = STATE_NONE;
    Button updateButton;
    UxinVersion version;
    private WebView webView;
    /**
     * Created with the activity on the main thread, so results passed to notifyDownloadResult from
     * any thread are handled by VersionUpdateHandler on the main thread.
     */
    private Handler handler = new VersionUpdateHandler(this);
    private Context context;
    private String apkPath;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.version_update_detail);
        ImageButton imagebtn_left = (ImageButton) this.findViewById(R.id.image_btn_left);
        if (imagebtn_left != null) {
            imagebtn_left.setVisibility(View.VISIBLE);
            imagebtn_left.setOnClickListener(new VersionUpdateBackListener(this));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        updateButton = (Button) this.findViewById(R.id.button_lijigengxin);
        // Must run after updateButton is found, because loadVersionInfo enables or hides that
        // button.
        loadVersionInfo();
    }
    
    private void loadVersionInfo() {
        Bundle bundle = getIntent().getExtras();
        String versionName = AppVersionUtil.getVersionName(this);
        int versionCode = AppVersionUtil.getVersionCode(this);
        // Without extras neither branch runs, so the tip text and the button keep whatever the
        // layout gives them.
        if (bundle != null) {
            version = (UxinVersion) bundle.get("uxinVersion");
            // Example: version_id 25 against installed code 24 shows the new version number and
            // wires the button. An equal, lower or missing version hides the button and skips
            // initViews, so webView stays null.
            if (null != version && version.getVersion_id() > versionCode) {
                ((TextView) findViewById(R.id.version_tip)).setText("已有新版本：" + version.getVersion_no());
                updateButton.setEnabled(true);
                initViews();
            } else {
                ((TextView) findViewById(R.id.version_tip)).setText("暂无新版本，当前版本:" + versionName);
                updateButton.setVisibility(View.GONE);
            }
        }
    }
    
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("新版更新");
        updateButton.setOnClickListener(new VersionUpdateCheckListener(this));
        webView = (WebView) findViewById(R.id.webview);
        if (version != null) {
            // The release notes address is the secondary endpoint joined to the relative release
            // URL by plain string concatenation.
            webView.loadUrl((AppConfig.getInstance().getSecondaryEndpoint()) + version.getRelease_url());
        }
    }
    
    /**
     * 开始下载
     * 
     * @param url
     *            下载app 的url
     */
    void startDownload(String url) {
        // The label changes before the thread starts; the thread gets this activity so it can
        // report back.
        updateButton.setText("正在下载");
        new VersionDownloadThread(this, url).start();
        return;
    }
    
    /**
     * app 下载完成后，进行安装
     * 
     * @param apkpath
     *            下载后的文件地址
     */
    
    final void installApk(String apkpath) {
        try {
            // A null or empty path shows a toast asking the user to download first. A failure from
            // startActivity, such as ActivityNotFoundException when nothing handles the intent, is
            // only printed.
            if (apkpath != null && !apkpath.equals("")) {
                Intent intent = buildInstallIntent(apkpath, "application/vnd.android.package-archive");
                this.startActivity(intent);
                return;
            } else {
                Toast.makeText(this, "请下载", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 构建安装
     * 
     * @return Intent
     */
    private Intent buildInstallIntent(String path, String type) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the installer run in its own task; the file Uri paired with the
        // package-archive MIME type lets the system package installer pick up the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }
    
    String buildApkPath(String url) {
        String path = FileUtils.getMyFileDirectory(this);
        // Keeps only the text after the last "/": a URL ending in "/files/app.apk" gives
        // "<dir>/app.apk". A URL without "/" gives lastIndexOf -1, so the whole URL becomes the
        // file name.
        path = path + File.separator + url.substring(url.lastIndexOf("/") + 1);
        return path;
    }
    
    /**
     * 通知下载结果
     * 
     * @param result
     *            下载结果
     */
    void notifyDownloadResult(MenuItem result) {
        try {
            // Message.obtain reuses a pooled message. Only obj is set, so the handler tells
            // results apart by the MenuItem, not by what.
            Message message = Message.obtain();
            message.obj = result;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
