/*
 * Reads a card number by camera scan or typing, checks it through SNCache, caches the resulting
 * SNInfo and opens the account form. The camera follows the surface lifecycle: onResume builds a
 * fresh CameraManager and opens the camera at once if the surface already exists, otherwise it
 * waits for surfaceCreated. onPause stops captureHandler and closes the camera. A decoded code
 * beeps, resets the inactivity timer and goes to ScanResultTask, while JSON replies reach
 * handleScanResult, which either shows an error and restarts the preview later or saves the card
 * and moves on.
 */
package com.valrivel.register.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valrivel.common.utils.StringUtil;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.cache.BusinessTypeCache;
import com.valrivel.register.cache.SNCache;
import com.valrivel.register.decode.ScanHandler;
import com.valrivel.register.entity.SNInfo;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.qrcode.BeepManager;
import com.renlavik.cloudattendance.activity.qrcode.CameraManager;
import com.renlavik.cloudattendance.activity.qrcode.FinderView;
import com.renlavik.cloudattendance.activity.qrcode.InactivityTimer;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;

import java.io.IOException;

import org.json.JSONObject;

public final class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, ActionCallback {

    private SurfaceView surfaceView = null;
    /**
     * Created by initCamera2 and set to null in onPause and onResume, so it is null whenever the
     * camera is not running; getHandler exposes it.
     */
    private ScanHandler captureHandler;

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private Button nextButton;
    private FinderView finderView;

    private boolean nextButtonHighlighted = false;
    private boolean snVerified = false;

    private CameraManager cameraManager;

    /**
     * Null until the camera opens, then the finder view's rectangle for the current screen size.
     */
    private Rect framingRect = null;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether to open
     * the camera now or wait for the callback.
     */
    private boolean surfaceReady = false;

    /**
     * Last card parsed by handleScanResult, also saved to SNCache.
     */
    SNInfo scannedInfo = null;

    /**
     * Looks up a resource id by name and type in this app's own package; Resources.getIdentifier
     * gives 0 when nothing matches, and 0 is also returned when the package can't be found.
     */
    public static int getResourceId(Context context, String pVariableName, String pResourcename)
    {  
        int packageId = 0;  
        PackageManager pm = context.getPackageManager();  
        try {  
            String packageName = context.getApplicationContext().getPackageName();  
            Resources resources = pm .getResourcesForApplication(packageName);  
            packageId = resources.getIdentifier(pVariableName, pResourcename, packageName);  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        } 

        return packageId;  
    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        // surfaceCreated can pass null, which ends here as an exception.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the camera is open is ignored, as when a surface callback arrives
        // after onResume already opened it.
        if (cameraManager.isOpen()) {
            Logger.logWarn("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // onResume sets the handler to null, so one handler is built per resume and tied to
            // that resume's camera manager.
            if (captureHandler == null) {
                captureHandler = new ScanHandler(this, cameraManager, 768);
            }

            // Needs the screen resolution, so it runs only after the driver has opened.
            computeFramingRect();
        } catch (IOException ioe) {
            Logger.logException(ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Logger.logError("Unexpected error initializing camera");
            showCameraError();
        }
    }

    /**
     * Shows the id in the sn field and sends it to SNCache with the ScanResult listeners;
     * exceptions are only printed.
     */
    void queryCardInfo(String cardId) {
        try {
            ((EditText) findViewById(R.id.sn)).setText(cardId);
            ScanResultSuccessListener successListener = new ScanResultSuccessListener(this);
            ScanResultErrorListener errorListener = new ScanResultErrorListener(this);
            SNCache.getInstance().validateSnPatCode(this, cardId, successListener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is dismissed first on every path. An error_code above zero or an error
     * object shows its message and restarts the preview; otherwise card_id, sn and type become the
     * cached SNInfo. A missing field or bad JSON throws, lands in the catch and also restarts the
     * preview. With next false the card is saved and shown but the screen stays.
     */
    void handleScanResult(String result, boolean next) {
        try {
            DialogHelper.getInstance().dismissProgress();
            JSONObject jsonObject = new JSONObject(result);
            // error_code is read as text and parsed, so "0" counts as no error and falls through
            // to the next check.
            if (jsonObject.has("error_code") && StringUtil.parseInt(jsonObject.getString("error_code")) > 0) {
                Toast.makeText(this, jsonObject.getString("error_msg"), Toast.LENGTH_LONG).show();
                restartPreviewDelayed();
            } else if (jsonObject.has("error")) {
                // Here "error" holds a JSON object in string form, whose message field is shown.
                String errorMessage = new JSONObject(jsonObject.getString("error")).getString("message");
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                restartPreviewDelayed();
            } else {
                JSONObject json = new JSONObject(result);
                scannedInfo = new SNInfo();
                scannedInfo.setCard_id(json.getString("card_id"));
                scannedInfo.setSn(json.getString("sn"));
                scannedInfo.setType(json.getString("type"));
                ((EditText) findViewById(R.id.sn)).setText(scannedInfo.sn);
                SNCache.getInstance().saveSNInfo(this, scannedInfo);
                proceed(next);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "扫描结果无效，请重试", Toast.LENGTH_LONG).show();
            restartPreviewDelayed();
        }
    }

    private void proceed(boolean navigate) {
        // A comefrom extra of "huanji" takes precedence over navigate.
        if (getIntent().getExtras() != null && StringUtil.getNotNullStr(getIntent().getExtras().getString("comefrom")).equals("huanji")) {
            skipFlow();
        } else if (navigate) {
            Intent intent = new Intent(this, AcountInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 输入sn的流程
     */
    void verifySn(String sn) {
        // Blank or spaces-only input stops with a message before any request.
        if (StringUtil.getNotNullStr(sn).trim().length() <= 0) {
            Toast.makeText(this, getString(R.string.registersnisnulltip), Toast.LENGTH_LONG).show();
            return;
        }

        // When snVerified is set the number is not sent for checking again.
        if (snVerified) {
            proceed(true);
        } else {
            ScanResponseListener successListener = new ScanResponseListener(this);
            ScanErrorListener errorListener = new ScanErrorListener(this);
            DialogHelper.getInstance().showProgress(this, getString(R.string.registervalidsntip));
            SNCache.getInstance().validateSnPatCode(this, sn, successListener, errorListener);
        }
    }

    /**
     * The OK button and cancel both go to listeners that receive this activity.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("二维码/条码扫描器");
        builder.setMessage("相机打开出错，请稍后重试");
        AlertDialog mNoticeDialog = builder.create();
        builder.setPositiveButton("确定", new ScanDialogClickListener(this, mNoticeDialog));
        builder.setOnCancelListener(new ScanCancelListener(this));
        builder.show();
    }

    /**
     * Calculates the framing rect which the UI should draw from the screen resolution.
     */
    private void computeFramingRect() {
        int screenX = cameraManager.getScreenResolution().x;
        int screenY = cameraManager.getScreenResolution().y;
        framingRect = finderView.getFramingRect(screenX, screenY);

    }

    /**
     * Restarts after 5000 ms (5 s). Does nothing while captureHandler is null, that is before
     * initCamera2 or after onPause (as when the number was typed with no camera open).
     */
    final void restartPreviewDelayed() {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(68, 5000);
        }
    }

    private void skipFlow() {

    }

    /**
     * 扫描结果
     */
    public void onScanResult(String resultString, Bundle bundle) {
        // Beep and timer reset happen before the result is handed to ScanResultTask.
        beepManager.playBeep();
        inactivityTimer.onActivity();

        new ScanResultTask(this).execute(resultString);
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        initTitleBar();
        onAction();

        ((TextView) findViewById(R.id.title)).setText(R.string.registerscantitletip);
        EditText editText = (EditText) findViewById(R.id.sn);
        TextView text = (TextView) findViewById(R.id.tip);
        // Type 2 has no case and keeps the layout's own hint and tip.
        switch (BusinessTypeCache.getInstance().getBusinessType(this)) {
            case 1:
                editText.setHint(R.string.registerinputsntip); 
                text.setText(getString(R.string.registerdianzixueshengzhengscantip));
                break;
            case 3:
                editText.setHint(R.string.registerinputpingantongcardnotip); 
                text.setText(getString(R.string.registerpingantongscantip));
                break;
            case 4:
                editText.setHint(R.string.xuexika_card_no); 
                text.setText(getString(R.string.hint_xuexika_scan));
                break;
            default:
                break;
        }
        // With comefrom "huanji" the field starts empty instead of showing the cached SN.
        if (getIntent().getExtras() != null && StringUtil.getNotNullStr(getIntent().getExtras().getString("comefrom")).equals("huanji")) {

        } else {
            SNInfo sn = SNCache.getInstance().getSNInfo(this);
            if (sn != null) {
                editText.setText(sn.getSn());
            }
        }
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        finderView = (FinderView) findViewById(R.id.finder_view);
    }

    @Override
    public void onAction() {
        Button button = (Button) findViewById(R.id.btn_right);
        button.setText(getString(R.string.next));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new SnSubmitClickListener(this));
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // Orientation comes from the isLandSpace extra before the layout is set, portrait by
        // default.
        if (getIntent().getBooleanExtra("isLandSpace", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.act_register_scan);

        initViews();

        // The beep manager lives from onCreate to onDestroy, while onResume rebuilds the
        // inactivity timer each time.
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);

    }

    @Override
    protected void onDestroy() {
        beepManager.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stopping and clearing the handler first makes restartPreviewDelayed do nothing while
        // paused.
        if (captureHandler != null) {
            captureHandler.stop();
            captureHandler = null;
        }

        beepManager.pause();

        if (nextButtonHighlighted)
            nextButton.setTextColor(Color.rgb(250, 250, 255));

        inactivityTimer.close();
        cameraManager.closeDriver();
        // The callback is removed only when the surface never appeared, since onResume added it in
        // that case and will add it again.
        if (!surfaceReady)
            surfaceView.getHolder().removeCallback(this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Logger.logDebug("begin new cameraManger");
            // A new camera manager on each resume, paired with clearing captureHandler so
            // initCamera2 builds a handler for it.
            cameraManager = new CameraManager(getApplication());
            inactivityTimer = new InactivityTimer(this);
            captureHandler = null;

            if (surfaceReady) {
                Logger.logDebug("surfaceCreated() won't be called，initCamera");
                initCamera2(surfaceView.getHolder());
            } else {
                Logger.logDebug("wait for surfaceCreated() to init Camera");
                surfaceView.getHolder().addCallback(this);
                // SURFACE_TYPE_PUSH_BUFFERS is what older Android versions need for a camera
                // preview surface; newer ones ignore it.
                surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }

            beepManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; initCamera2 then throws.
        if (holder == null) {
            Logger.logError("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag keeps the camera from being opened twice for one surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of using a surface that is
        // gone.
        surfaceReady = false;
    }
}
