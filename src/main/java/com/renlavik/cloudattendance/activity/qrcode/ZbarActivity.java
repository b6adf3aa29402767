/*
 * Runs the scan screen: camera preview on a surface view, frames decoded one at a time on a
 * background thread, and the first code found beeped and handed to BarcodeDecodeTask. onResume
 * builds a fresh CameraManager, InactivityTimer and decode thread each time, then opens the camera
 * at once when the surface already exists, or later from surfaceCreated. Each decode pass asks for
 * exactly one preview frame, and ZbarDecodeHandler asks for the next one through requestFrame
 * until a code is found. onPause closes the timer, beeper, camera and decode thread in turn.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

import java.io.IOException;

/**
 * 扫一扫：相机预览，zxing逐帧解码，识别结果交给BarcodeDecodeTask
 */
public class ZbarActivity extends Activity implements SurfaceHolder.Callback {

    static final String TAG = "ZbarActivity";

    CameraManager cameraManager;
    /**
     * The finder's scan area, computed from the screen resolution in initCamera and read by
     * ZbarDecodeHandler on the decode thread.
     */
    Rect framingRect;
    private FinderView finderView;
    private SurfaceView surfaceView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it survives a pause, so a resume with
     * the surface still alive opens the camera at once.
     */
    private boolean hasSurface;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private HandlerThread decodeThread;
    private ZbarDecodeHandler decodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zbar_finder);
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        View back = findViewById(R.id.image_btn_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ZbarFinishListener(this));
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        finderView = (FinderView) findViewById(R.id.finder_view);
        beepManager = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on every resume because onPause closes the driver; the decode thread is new too,
        // since a quit HandlerThread cannot be started again.
        cameraManager = new CameraManager(getApplication());
        inactivityTimer = new InactivityTimer(this);
        beepManager.resume();
        decodeThread = new HandlerThread("ZbarDecode");
        decodeThread.start();
        decodeHandler = new ZbarDecodeHandler(this, decodeThread);
        SurfaceHolder holder = surfaceView.getHolder();
        // Without a surface the camera cannot be bound to it, so opening waits for surfaceCreated.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        inactivityTimer.close();
        beepManager.pause();
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        decodeThread.quit();
        // Removed only while no surface has been created; once one exists the callback stays, so
        // surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        beepManager.release();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        // Keeps the camera from being opened twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            // The screen resolution is read from the open driver, so this must come after
            // openDriver and before the first frame is requested.
            framingRect = finderView.getFramingRect(cameraManager.getScreenResolution().x,
                    cameraManager.getScreenResolution().y);
            cameraManager.startPreview();
            requestFrame();
        } catch (IOException e) {
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    private void showCameraError() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("无法打开相机，请检查相机权限")
                .setPositiveButton("确定", new ZbarDialogClickListener(this))
                .setOnCancelListener(new ZbarCancelListener(this))
                .show();
    }

    /**
     * Asks for one preview frame, delivered to decodeHandler as a DECODE message; called once
     * after the preview starts and again by the handler after each frame with no code.
     */
    void requestFrame() {
        cameraManager.requestPreviewFrame(decodeHandler, ZbarDecodeHandler.DECODE);
    }

    /**
     * Scanning stops at the first code; BarcodeDecodeTask opens the result screen.
     */
    void onDecoded(String code) {
        // Runs on the UI thread; no further frame is requested here, so decoding stops.
        inactivityTimer.onActivity();
        beepManager.playBeep();
        new BarcodeDecodeTask(this).execute(code);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is released in onPause, not here.
        hasSurface = false;
    }
}
