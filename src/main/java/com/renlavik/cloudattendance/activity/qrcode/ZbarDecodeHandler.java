package com.renlavik.cloudattendance.activity.qrcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 在解码线程上用zxing解码预览帧；结果以ZBar的"type:<类型>|data=<内容>"形式交给ZbarActivity
 */
class ZbarDecodeHandler extends Handler {

    static final int DECODE = 1;

    final ZbarActivity activity;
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
        Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
        if (result == null) {
            activity.requestFrame();
        } else {
            final String code = "type:" + zbarType(result.getBarcodeFormat()) + "|data=" + result.getText();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onDecoded(code);
                }
            });
        }
    }

    private Result decode(byte[] data, int width, int height) {
        Point screen = activity.cameraManager.getScreenResolution();
        // A portrait screen gets a landscape frame: turn the luminance plane a quarter clockwise.
        if (screen != null && screen.x < screen.y && width > height) {
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Rect frame = new Rect(0, 0, width, height);
        Rect finder = activity.framingRect;
        if (finder != null && screen != null) {
            Rect crop = new Rect(finder.left * width / screen.x, finder.top * height / screen.y,
                    finder.right * width / screen.x, finder.bottom * height / screen.y);
            if (crop.intersect(frame)) {
                frame = crop;
            }
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    frame.left, frame.top, frame.width(), frame.height(), false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * ZBar's symbol type numbers (64 QR码, 128 Code 128, 38 Codabar 条形码 ...); 0 for others.
     */
    static int zbarType(BarcodeFormat format) {
        switch (format) {
            case QR_CODE: return 64;
            case CODE_128: return 128;
            case CODABAR: return 38;
            case CODE_39: return 39;
            case EAN_13: return 13;
            case EAN_8: return 8;
            default: return 0;
        }
    }
}
