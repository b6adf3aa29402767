/*
 * Gives each thread its own "yyyy-MM-dd" SimpleDateFormat, created on that thread's first get()
 * through initialValue.
 */
package com.renlavik.cloudattendance.util;

import java.text.SimpleDateFormat;

class DayDateFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt;
    }
}
