/*
 * Turns camera preview frames into decoded barcode text on a background looper. The constructor
 * limits the reader to the formats allowed by the ScanHandler's decodeMode bits. Each DECODE
 * message goes through decode, which rotates a landscape frame for a portrait screen, crops it to
 * the finder and resets the reader afterwards. The reply to the ScanHandler is either a bare
 * failure or the ZBar-style text plus the format name.
 */
package com.valrivel.register.decode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes one camera preview frame (DECODE: obj = YUV data, arg1 = width, arg2 = height) on the
 * decode thread and answers the ScanHandler with DECODE_SUCCEEDED or DECODE_FAILED.
 */
public class DecodeHandler extends Handler {

    final ScanHandler scanHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(ScanHandler scanHandler, Looper looper) {
        super(looper);
        this.scanHandler = scanHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Each mode bit adds its formats on its own: ALL_MODE (0x300) passes both tests, and
        // QRCODE_MODE alone gives only QR_CODE.
        if ((scanHandler.decodeMode & ScanHandler.BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODABAR, BarcodeFormat.ITF));
        }
        if ((scanHandler.decodeMode & ScanHandler.QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != ScanHandler.DECODE) {
            return;
        }
        // arg1 and arg2 are the frame's width and height; the screen size and finder are read from
        // the camera manager and activity for each frame.
        Result result = decode(reader, (byte[]) message.obj, message.arg1, message.arg2,
                scanHandler.cameraManager.getScreenResolution(), scanHandler.activity.getFramingRect());
        if (result == null) {
            scanHandler.obtainMessage(ScanHandler.DECODE_FAILED).sendToTarget();
        } else {
            // The bundle's barcode_format holds the enum name, such as QR_CODE.
            Message msg = scanHandler.obtainMessage(ScanHandler.DECODE_SUCCEEDED, toZbarText(result));
            Bundle bundle = new Bundle();
            bundle.putString("barcode_format", result.getBarcodeFormat().name());
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Decodes the part of a preview frame inside the finder (screen coordinates); null when no code
     * is found.
     */
    public static Result decode(MultiFormatReader reader, byte[] data, int width, int height,
            Point screen, Rect finder) {
        // A portrait screen gets a landscape frame: turn the luminance plane a quarter clockwise.
        if (screen != null && screen.x < screen.y && width > height) {
            // Only the first width*height bytes, the luminance plane, are moved; the rest of the
            // array stays zero and the luminance source does not read it. With width 4 and height
            // 2, source index 7 (x=3, y=1) lands at 3*2+2-1-1 = 6, and the frame becomes 2 wide
            // and 4 tall.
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
        // Only the part inside the finder frame is read, scaled from screen to frame size.
        if (finder != null && screen != null) {
            // For a 480x800 screen and a 480x640 frame, a finder of 90,200-390,500 scales to
            // 90,160-390,400. If the scaled rect misses the frame, intersect returns false and the
            // whole frame is read.
            Rect crop = new Rect(finder.left * width / screen.x, finder.top * height / screen.y,
                    finder.right * width / screen.x, finder.bottom * height / screen.y);
            if (crop.intersect(frame)) {
                frame = crop;
            }
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                frame.left, frame.top, frame.width(), frame.height(), false);
        // Any ReaderException (not found, checksum or format error) means no code in this frame.
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset runs after every frame, found or not, so no reader state carries into the next
            // one.
            reader.reset();
        }
    }

    /**
     * The ZBar symbol form "type:<zbar type>|data=<text>" that ScanResultTask reads; ZBar's type
     * numbers are 64 QR码, 128 Code 128, 38 Codabar 条形码 ..., 0 for others.
     */
    public static String toZbarText(Result result) {
        // For a QR_CODE result with text ABC this gives type:64|data=ABC.
        return "type:" + zbarType(result.getBarcodeFormat()) + "|data=" + result.getText();
    }

    private static int zbarType(BarcodeFormat format) {
        switch (format) {
            case QR_CODE: return 64;
            case CODE_128: return 128;
            case CODABAR: return 38;
            case CODE_39: return 39;
            case CODE_93: return 93;
            case EAN_13: return 13;
            case EAN_8: return 8;
            case UPC_A: return 12;
            case UPC_E: return 9;
            case ITF: return 25;
            default: return 0;
        }
    }
}
