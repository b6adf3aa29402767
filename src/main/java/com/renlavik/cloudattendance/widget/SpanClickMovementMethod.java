/*
 * Link handling for TextViews that tells a tap from a long press. A down on a ClickableSpan
 * selects the span's text and records the time. An up within 500 ms fires the span's onClick; a
 * longer press only logs. Touches that miss every span clear the selection and fall through to
 * LinkMovementMethod.
 */
package com.renlavik.cloudattendance.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renlavik.cloudattendance.util.Logger;

public class SpanClickMovementMethod extends LinkMovementMethod {

    /**
     * Time of the last down on a span, shared by every TextView that uses the singleton.
     */
    private long lastDownTime;
    private static SpanClickMovementMethod instance;
    private static final long LONG_PRESS_MS = 500;

    public static SpanClickMovementMethod getInstance() {
        if (instance == null)
            instance = new SpanClickMovementMethod();
        return instance;
    }

    public static MovementMethod getMovementMethod() {
        return getInstance();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll. Example: y=120 with top padding 20 and scrollY 50 gives 120-20+50 = 150.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Compares against the latest down on any span, so an up after a down
                    // elsewhere uses an older time.
                    if (System.currentTimeMillis() - lastDownTime < LONG_PRESS_MS) {
                        Logger.logDebug("按下时间太短，textview onclick");
                        link[0].onClick(widget);
                    } else {
                        Logger.logDebug("按下时间超时，textview onLongclick");
                    }
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastDownTime = System.currentTimeMillis();
                }
                // Consumes downs and ups on a span so the base class does not also handle them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
