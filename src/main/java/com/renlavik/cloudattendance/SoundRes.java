/*
 * Holds one int constant, beep, fixed at 0x7f050000.
 */
package com.renlavik.cloudattendance;

public final class SoundRes {
    public static final int beep=0x7f050000;
}
