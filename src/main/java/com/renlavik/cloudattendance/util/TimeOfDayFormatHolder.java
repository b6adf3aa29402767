/*
 * Gives each thread its own "HH:mm" SimpleDateFormat, created lazily, which DateTimeUtil uses for
 * the time part of its labels.
 */
package com.renlavik.cloudattendance.util;

import java.text.SimpleDateFormat;

class TimeOfDayFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        return fmt;
    }
}
