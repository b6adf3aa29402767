package com.renlavik.cloudattendance;

/** Convenience class for accessing the area list resources via integers. */
public final class LayoutResources {
    /**
     * Each must match the generated layout id. As inlined constants they do not follow resource
     * changes.
     */
    public static final int area_dialoglist = 2131492864;
    public static final int area_dialoglist1 = 2131492865;

}
