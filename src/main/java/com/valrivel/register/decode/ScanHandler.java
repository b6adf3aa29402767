package com.valrivel.register.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.valrivel.register.activity.ScanActivity;
import com.renlavik.cloudattendance.activity.qrcode.CameraManager;

/**
 * 扫描ScanActivity的相机预览帧. Runs on the main thread: asks the camera for one preview frame at a
 * time, which a DecodeHandler on its own thread decodes; a failed frame asks for the next one, a
 * decoded code goes to ScanActivity.onScanResult and scanning waits for RESTART_PREVIEW.
 */
public final class ScanHandler extends Handler {

    /** 解码模式: 条形码 */
    public static final int BARCODE_MODE = 0x100;
    /** 解码模式: 二维码 */
    public static final int QRCODE_MODE = 0x200;
    /** 解码模式: 条形码和二维码 (768) */
    public static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

    /** Sent by ScanActivity.restartPreviewDelayed to scan again after a result. */
    public static final int RESTART_PREVIEW = 68;
    static final int DECODE = 65;
    static final int DECODE_SUCCEEDED = 66;
    static final int DECODE_FAILED = 67;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    final ScanActivity activity;
    final CameraManager cameraManager;
    final int decodeMode;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    public ScanHandler(ScanActivity activity, CameraManager cameraManager, int decodeMode) {
        super();
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.decodeMode = decodeMode;
        decodeThread = new HandlerThread("ScanDecode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.onScanResult((String) message.obj, message.getData());
                break;
            case DECODE_FAILED:
                // 继续解码下一帧
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; results still queued are dropped.
     */
    public void stop() {
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }
}
