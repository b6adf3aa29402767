/*
 * Appends SQL debug messages, with day, time and process id, to uxinsqllog.txt through FileLogger,
 * without echoing them to standard output.
 */
package com.renlavik.cloudattendance.util;

import java.util.Date;

public class SqlLogger extends FileLogger {

    public static synchronized void logSql(String msg) {
        if (debug) {
            String datapName = "uxinsqllog.txt";
            msg += "--" + DateUtil.format(new Date(), " dd HH:mm:ss") +
            "\r\n当前进程id:" + android.os.Process.myPid();

            appendToFile(datapName, msg);
        }
    }

}
