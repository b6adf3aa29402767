/*
 * Writes debug messages, each followed by "--" and the day and time, to standard output and as a
 * CRLF-terminated line in uxinlog.txt at the external storage root. Nothing happens unless debug
 * is true.
 */
package com.renlavik.cloudattendance.util;

import android.os.Environment;

import java.util.Date;

public class FileLogger {

	/**
	 * Copied once, when the class is initialized.
	 */
	protected static final boolean debug = Logger.enabled;

	public static synchronized void log(String msg) {
		try {
			if (debug) {
				msg += "--" + DateUtil.format(new Date(), " dd HH:mm:ss");
				System.out.println(msg);
				appendToFile("uxinlog.txt", msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected static void appendToFile(String f, String msg) {
            try {
                FileUtil2 fu = new FileUtil2();
                fu.appendText(Environment.getExternalStorageDirectory() + "/"
                        + f, msg + "\r\n");
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
	
	}

}
