/*
 * Keeps the camera state in camera and previewing, behind synchronized methods. Callers run
 * openDriver, then startPreview, then requestPreviewFrame once for each frame they want, and end
 * with stopPreview or closeDriver. Each step is skipped when the one before it has not happened,
 * so calls made out of order do nothing instead of failing.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 管理扫码用的相机：打开/关闭、预览，并把预览帧(YUV, 宽, 高)交给解码Handler
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point screenResolution;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the back camera into the holder; a portrait screen turns the preview a quarter.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused, so openDriver can run again for a new surface.
        if (theCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; that null is turned into an IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // screenResolution is set only here, so getScreenResolution returns null before the first
        // openDriver.
        screenResolution = size;
        // For example, 1080x1920 is portrait and turns the preview 90 degrees; a landscape screen
        // keeps the default orientation.
        if (size.x < size.y) {
            theCamera.setDisplayOrientation(90);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview callback is cleared before release, and previewing is reset, so a later
            // openDriver and startPreview start from a clean state.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame is sent to handler as message what (obj data, arg1 width, arg2 height).
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback delivers a single frame, so the caller must ask again after
            // handling each frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    Camera.Size size = theCamera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public Point getScreenResolution() {
        return screenResolution;
    }
}
