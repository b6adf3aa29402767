/*
 * Exposes integer resource ids for loading-page and page-indicator defaults as fixed int
 * constants.
 */
package com.renlavik.cloudattendance;

/**
 * Convenience class for accessing integer via integers.
 */
public final class IntegerResources {
    public static final int default_showProgressBar =  2131296256;
    //viewpagerindicator 插入页码点指示
    public static final int default_circle_indicator_centered = 2131296257;
    /**
     * The six values run from 2131296256 to 2131296261 in declaration order, one apart.
     */
    public static final int default_circle_indicator_snap = 2131296258;
    public static final int default_line_indicator_centered= 2131296259;
    public static final int default_title_indicator_selected_bold= 2131296260;
    public static final int default_underline_indicator_fades= 2131296261;
}
