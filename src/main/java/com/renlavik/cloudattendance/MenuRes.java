/*
 * Holds two menu ids as int constants, 0x7f0e0000 and 0x7f0e0001.
 */
package com.renlavik.cloudattendance;

public final class MenuRes {
    public static final int download_ui_menu=0x7f0e0000;
    public static final int menu_test=0x7f0e0001;
}
