/*
 * Scan overlay view. getFramingRect computes and stores the centred square and asks for a redraw,
 * and onDraw shades the four areas around the square and outlines it in green. Nothing is drawn
 * until getFramingRect has been called.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：框外半透明遮罩，框线绘制在中间的正方形上
 */
public final class FinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect framingRect;

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A centred square five eighths of the shorter screen side, e.g. 1080x1920 gives 675x675.
     */
    public Rect getFramingRect(int screenX, int screenY) {
        // The multiplication comes before the division in integer math: 1080*5=5400, then /8=675.
        // That gives left=(1080-675)/2=202 and top=(1920-675)/2=622.
        int side = Math.min(screenX, screenY) * 5 / 8;
        int left = (screenX - side) / 2;
        int top = (screenY - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
        // postInvalidate can be called from any thread.
        postInvalidate();
        return framingRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        // ARGB black with alpha 0x60, which is about 38% opaque.
        paint.setColor(0x60000000);
        // A full-width top band, two side bands between the frame's top and bottom, and a
        // full-width bottom band, so no area is shaded twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
    }
}
