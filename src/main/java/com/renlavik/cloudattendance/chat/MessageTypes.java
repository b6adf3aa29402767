/*
 * Static helpers for message type codes held as strings: a display label per code, range tests on
 * the parsed value, and a mapping from event codes to request type codes used by ChatMessageSyncer
 * and PushPayloadHandler. The range tests parse with DateUtil.toInt and compare numbers.
 * getMessageTypeName and mapMessageType compare strings exactly and call equals on the argument,
 * so they throw on null.
 */
package com.renlavik.cloudattendance.chat;

import com.renlavik.cloudattendance.common.AppConstants;
import com.renlavik.cloudattendance.util.DateUtil;

import java.io.File;
import java.util.Map;

public class MessageTypes {
    /**
     * getMessageTypeName uses this same "15" as its attendance case.
     */
    public static String getAttendanceType() {
        return "15";
    }

    /**
     * Matches the code exactly, e.g. "7" gives 作业; a code not listed, such as "1", falls back to
     * 系统消息.
     */
    public static String getMessageTypeName(String str) {
        String str2 = "系统消息";
        if (str.equals("5")) {
            str2 = "每日推荐";
        } else if (str.equals("6")) {
            str2 = "通知";
        } else if (str.equals("7")) {
            str2 = "作业";
        } else if (str.equals("8")) {
            str2 = "成绩信息";
        } else if (str.equals("9")) {
            str2 = "消息";
        } else if (str.equals("11")) {
            str2 = "学习任务";
        } else if (str.equals("12")) {
            str2 = "平安通";
        } else if (str.equals("13")) {
            str2 = "消息提醒";
        } else if (str.equals(DateUtil.toStr(17))) {
            str2 = "学校号";
        } else if (str.equals("16")) {
            str2 = "班级圈";
        } else if (str.equals(getAttendanceType())) {
            str2 = "出勤记录";
        } else if (str.equals("20")) {
            str2 = "订购通知";
        } else if (str.equals("10")) {
            str2 = "公告";
        }
        return str2;
    }

    public static String normalizeMessageType(String str, Map<String, File> map) {
        // Codes whose parsed value is below 5 collapse to "1" and the rest pass through unchanged:
        // "3" becomes "1", "9" stays "9".
        if (DateUtil.toInt(str) < 5) {
            if (map != null) {
                str = "1";
            } else {
                str = "1";
            }
        }
        return str;
    }

    public static String getAppConstant() {
        return AppConstants.DEFAULT_CODE;
    }

    public static boolean isNoticeType(String str) {
        return "6".equals(str);
    }

    public static boolean isType105(String message) {
        return DateUtil.toInt(message) == 105;
    }

    /**
     * processMessage routes on this test: parsed values of 5 and above, including 105, go to the
     * system recommend table.
     */
    public static boolean isDisplayableType(String message) {
        return DateUtil.toInt(message) >= 5;
    }

    /**
     * The range is 105 to 111 inclusive; isSecondaryGroupType tests the same range shifted up by
     * 20.
     */
    public static boolean isGroupChatType(String str) {
        return DateUtil.toInt(str) >= 105 && DateUtil.toInt(str) <= 111;
    }

    public static boolean isSecondaryGroupType(String str) {
        return DateUtil.toInt(str) >= 125 && DateUtil.toInt(str) <= 131;
    }

    /**
     * Event codes come in pairs 20 apart that map to the same request code, e.g. "107" and "127"
     * both give "7". The pair 119 and 139 gives "6", and any unlisted code, such as 115, falls
     * back to "1".
     */
    public static String mapMessageType(String eventType) {
        String str = "1";
        if (eventType.equals("101") || eventType.equals("121")) {
            str = "1";
        } else if (eventType.equals("102") || eventType.equals("122")) {
            str = "2";
        } else if (eventType.equals("103") || eventType.equals("123")) {
            str = "3";
        } else if (eventType.equals("104") || eventType.equals("124")) {
            str = "4";
        } else if (eventType.equals("105") || eventType.equals("125")) {
            str = "5";
        } else if (eventType.equals("106") || eventType.equals("126")) {
            str = "6";
        } else if (eventType.equals("107") || eventType.equals("127")) {
            str = "7";
        } else if (eventType.equals("108") || eventType.equals("128")) {
            str = "8";
        } else if (eventType.equals("109") || eventType.equals("129")) {
            str = "9";
        } else if (eventType.equals("110") || eventType.equals("130")) {
            str = "10";
        } else if (eventType.equals("111") || eventType.equals("131")) {
            str = "11";
        } else if (eventType.equals("112") || eventType.equals("132")) {
            str = "12";
        } else if (eventType.equals("113") || eventType.equals("133")) {
            str = "13";
        } else if (eventType.equals("114") || eventType.equals("134")) {
            str = "14";
        } else if (eventType.equals("117") || eventType.equals("137")) {
            str = "17";
        } else if (eventType.equals("118") || eventType.equals("138")) {
            str = "18";
        } else if (eventType.equals("119") || eventType.equals("139")) {
            str = "6";
        }
        return str;
    }

    /**
     * True for 101 to 111 except 105, and for 113, 118 and 141.
     */
    public static boolean isIncomingType(String str) {
        int h = DateUtil.toInt(str);
        return (DateUtil.toInt(str) >= 101 && DateUtil.toInt(str) <= 111 && DateUtil.toInt(str) != 105) || DateUtil.toInt(str) == 141 || DateUtil.toInt(str) == 113 || 118 == h;
    }

    /**
     * True for 121 to 131 including 125, and for 133, 138 and 142.
     */
    public static boolean isOutgoingType(String str) {
        int h = DateUtil.toInt(str);
        return (DateUtil.toInt(str) >= 121 && DateUtil.toInt(str) <= 131) || DateUtil.toInt(str) == 142 || DateUtil.toInt(str) == 133 || 138 == h;
    }
}
