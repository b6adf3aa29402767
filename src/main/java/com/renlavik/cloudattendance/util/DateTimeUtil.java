/*
 * Turns "yyyy-MM-dd HH:mm:ss" strings into short Chinese relative labels such as minutes ago,
 * yesterday or a plain date. Its three formatters are held per thread, because SimpleDateFormat
 * keeps mutable parse state and is not meant for concurrent use.
 */
package com.renlavik.cloudattendance.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil {
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new FullDateTimeFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new DayDateFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeOfDayFormatHolder();

    /**
     * Returns null when the text does not parse; only ParseException is caught.
     */
    public static Date parse2(String str) {
        Date date = null;
        try {
            date = dateTimeFormat.get().parse(str);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为相对当前时间的描述，无法解析时返回空串
     */
    public static String getRelativeTime(String timestamp2) {
        if (TextUtils.isEmpty(timestamp2)) {
            return "";
        }

        Date ts = DateTimeUtil.parse2(timestamp2);
        if (ts == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();  // current time
        String todayStr = dateFormat.get().format(now.getTime());
        String tsStr = dateFormat.get().format(ts);  // Is it today?
        String relative = "";
        if (todayStr.equals(tsStr)) {
            // Integer division truncates, so 119 minutes gives 1 hour.
            int hours = (int) ((now.getTimeInMillis() - ts.getTime()) / (1000 * 60 * 60));
            if (hours == 0) {
                long minutes = (now.getTimeInMillis() - ts.getTime()) / (1000 * 60);
                // Under five minutes shows "刚刚", including a timestamp up to an hour ahead, which
                // gives negative minutes; 47 minutes shows "47分钟前".
                if (minutes < 5) {
                    relative = "刚刚";
                } else {
                    relative = "" + minutes + "分钟前";
                }
            } else {
                relative = "" + hours + "小时前";
            }
        } else {
            // Days are whole 86,400,000 ms periods since the epoch, counted in local time so they
            // follow the local calendar dates.
            long tsDays = (ts.getTime() + TimeZone.getDefault().getOffset(ts.getTime())) / (1000 * 60 * 60 * 24);
            long nowDays = (now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / (1000 * 60 * 60 * 24);

            // Difference in local calendar days: 23:50 on the previous day against 00:10 now gives
            // 1 and "昨天 23:50".
            int day = (int) (nowDays - tsDays);
            if (day == 0) {
                int hours = (int) ((now.getTimeInMillis() - ts.getTime()) / (1000 * 60 * 60));
                if (hours == 0) {
                    long minutes = (now.getTimeInMillis() - ts.getTime()) / (1000 * 60);
                    // This branch always shows at least 1 minute.
                    long minutes2 = Math.max(minutes, 1);
                    relative = "" + minutes2 + "分钟前";
                } else {
                    relative = "" + hours + "小时前";
                }
            } else if (day == 1) {
                relative = "昨天 " + timeFormat.get().format(ts);
            } else if (day == 2) {
                relative = "前天 " + timeFormat.get().format(ts);
            } else if (day > 2 && day <= 10) {
                relative = "" + day + "天前 " + timeFormat.get().format(ts);
            } else if (day > 10) {
                // Beyond ten days only the date is shown, in "yyyy-MM-dd" form.
                relative = dateFormat.get().format(ts);
            }
        }
        return relative;
    }

}
