/*
 * Exposes dimension resource ids as fixed int constants for popup, bar, text size, indicator and
 * padding measurements; the class holds no state. Values lie between 2131165184 (ads_height) and
 * 2131165219, and declaration order does not follow them.
 */
package com.renlavik.cloudattendance;

/** Convenience class for accessing common dimension via integers. */
public final class DimenResources {
    /**
     * popupWindow_width and popupWindow_margin are 2131165195 and 2131165196, yet the next line,
     * checkmark_area, is 2131165190.
     */
    public static final int popupWindow_width = 2131165195;
    public static final int popupWindow_margin = 2131165196;
    public static final int checkmark_area = 2131165190;
    public static final int scrool_edit_bar = 2131165199;
    public static final int height_top_bar = 2131165198;
    public static final int business_title_fontsize = 2131165197;
    public static final int btn_right = 2131165200;
    public static final int comment_height = 2131165201;
    public static final int class_send_rang = 2131165202;
    /**
     * small (2131165205) is declared before medium (2131165203) and mmedium (2131165204), so a
     * name's position hints nothing about its id.
     */
    public static final int small = 2131165205;
    public static final int medium = 2131165203;
    public static final int mmedium = 2131165204;
    public static final int micro = 2131165206;
    /**
     * line_tab here is 2131165194 while ColorResources.line_tab is 2131099754; the same simple
     * name refers to different ids, so the class prefix decides which one a caller gets.
     */
    public static final int line_tab = 2131165194;

    //ViewPageIndicatorLibrary
    public static final int default_circle_indicator_radius = 2131165207;
    public static final int default_circle_indicator_stroke_width = 2131165208;
    /**
     * gap_width is 2131165210 and line_width 2131165209, the reverse of their declaration order.
     */
    public static final int default_line_indicator_gap_width = 2131165210;
    public static final int default_line_indicator_line_width = 2131165209;
    public static final int default_line_indicator_stroke_width = 2131165211;
    public static final int default_title_indicator_clip_padding = 2131165212;
    public static final int default_title_indicator_footer_line_height = 2131165213;
    public static final int default_title_indicator_footer_indicator_height = 2131165214;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165215;
    public static final int default_title_indicator_footer_padding = 2131165216;
    public static final int default_title_indicator_text_size = 2131165217;
    public static final int default_title_indicator_title_padding = 2131165218;
    public static final int default_title_indicator_top_padding = 2131165219;


    public static final int indicator_corner_radius = 2131165186;
    public static final int indicator_internal_padding = 2131165187;
    public static final int indicator_right_padding = 2131165185;
    // Contact List 右边距
    public static final int contact_list_item_right_padding = 2131165193;

    public static final int header_footer_left_right_padding = 2131165188;
    public static final int header_footer_top_bottom_padding = 2131165189;
    public static final int activity_horizontal_margin = 2131165191;
    public static final int activity_vertical_margin = 2131165192;
    public static final int ads_height = 2131165184;
}
