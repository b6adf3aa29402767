/*
 * Gives each thread its own "yyyy-MM-dd HH:mm:ss" SimpleDateFormat, created on that thread's first
 * get() through initialValue.
 */
package com.renlavik.cloudattendance.util;

import java.text.SimpleDateFormat;

class FullDateTimeFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt;
    }
}
