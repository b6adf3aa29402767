package com.renlavik.cloudattendance;

/**
 * Used for configury application constants across the project.
 */
public final class AppConfig {
    /**
     * This is a compile-time constant inlined into every user, so changing it needs those classes
     * rebuilt.
     */
    public static final boolean DEBUG = true;

}
