/*
 * Exposes attribute ids as fixed int constants, grouped by the pull-to-refresh, loading page,
 * indicator and gif settings they belong to; the class holds no state. Values lie between
 * 2130771968 and 2130772011, and declaration order does not follow them.
 */
package com.renlavik.cloudattendance;

/** Convenience class for accessing attribute via integers. */
public final class AttrResources {
    /**
     * pbWebViewStyle is 2130771989, numerically between pb_background (2130771988) and
     * indicatorColor (2130771990), while gifViewStyle at 2130772011 is the highest value in the
     * class.
     */
    public static final int pbWebViewStyle =  2130771989;
    public static final int gifViewStyle = 2130772011;

    /**
     * gif and paused take 2130772009 and 2130772010, the ids just after strokeWidth (2130772008)
     * at the end of the class.
     */
    public static final int gif = 2130772009;
    public static final int paused = 2130772010;

    //ptr库需要的参数
    public static final int ptrRefreshableViewBackground = 2130771968;
    /**
     * Together with the line above, the ptr constants occupy 2130771968 to 2130771986 in
     * declaration order, one apart, 19 ids.
     */
    public static final int ptrHeaderBackground = 2130771969;
    public static final int ptrHeaderTextColor = 2130771970;
    public static final int ptrHeaderSubTextColor = 2130771971;
    public static final int ptrMode = 2130771972;
    public static final int ptrShowIndicator = 2130771973;
    public static final int ptrDrawable = 2130771974;
    public static final int ptrDrawableStart = 2130771975;
    public static final int ptrDrawableEnd = 2130771976;
    public static final int ptrOverScroll = 2130771977;
    public static final int ptrHeaderTextAppearance = 2130771978;
    public static final int ptrSubHeaderTextAppearance = 2130771979;
    public static final int ptrAnimationStyle = 2130771980;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
    public static final int ptrListViewExtrasEnabled = 2130771982;
    public static final int ptrRotateDrawableWhilePulling = 2130771983;
    public static final int ptrAdapterViewBackground = 2130771984;
    public static final int ptrDrawableTop = 2130771985;
    public static final int ptrDrawableBottom = 2130771986;
    // Loading Page
    public static final int showProgressBar = 2130771987;
    public static final int pb_background = 2130771988;

    /**
     * indicatorColor through vpiCirclePageIndicatorStyle continue by one from 2130771990 to
     * 2130772001, and the ViewPageIndicator group below resumes at 2130772002.
     */
    public static final int indicatorColor = 2130771990;
    public static final int underlineColor = 2130771991;
    public static final int dividerColor = 2130771992;
    public static final int indicatorHeight = 2130771993;
    public static final int underlineHeight = 2130771994;
    public static final int vcom_dividerPadding = 2130771995;
    public static final int tabPaddingLeftRight = 2130771996;
    public static final int scrollOffset = 2130771997;
    public static final int vcom_tabBackground = 2130771998;
    public static final int shouldExpand = 2130771999;
    public static final int vcom_textAllCaps = 2130772000;
    public static final int vpiCirclePageIndicatorStyle = 2130772001;

    // ViewPageIndicator
    public static final int centered = 2130772002;
    public static final int fillColor = 2130772003;
    public static final int pageColor = 2130772004;
    public static final int radius = 2130772005;
    public static final int snap = 2130772006;
    public static final int strokeColor = 2130772007;
    public static final int strokeWidth = 2130772008;
}
