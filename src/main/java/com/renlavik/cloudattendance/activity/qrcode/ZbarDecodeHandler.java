/*
 * Decodes camera preview frames with a zxing MultiFormatReader on the looper of the given
 * HandlerThread, keeping decoding off the UI thread. A frame with no code triggers the next frame
 * request through the activity, and a found code is turned into text and passed to
 * ZbarActivity.onDecoded on the UI thread.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.valrivel.register.decode.DecodeHandler;

/**
 * 在解码线程上用zxing解码预览帧；结果以ZBar的"type:<类型>|data=<内容>"形式交给ZbarActivity
 */
class ZbarDecodeHandler extends Handler {

    static final int DECODE = 1;

    final ZbarActivity activity;
    /**
     * One reader reused for every frame, used only on the decode thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    ZbarDecodeHandler(ZbarActivity activity, HandlerThread thread) {
        super(thread.getLooper());
        this.activity = activity;
    }

    /**
     * A frame without a code asks for the next frame.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE) {
            return;
        }
        // The frame bytes and the two int arguments go to DecodeHandler.decode together with the
        // screen resolution and the activity's framing rect; a null result means no code in this
        // frame.
        Result result = DecodeHandler.decode(reader, (byte[]) message.obj, message.arg1, message.arg2,
                activity.cameraManager.getScreenResolution(), activity.framingRect);
        if (result == null) {
            activity.requestFrame();
        } else {
            final String code = DecodeHandler.toZbarText(result);
            // onDecoded touches views and starts a task, so it is posted to the UI thread; code is
            // final so the Runnable can capture it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onDecoded(code);
                }
            });
        }
    }
}
