/*
 * Exposes animation resource ids as fixed int constants for code that refers to anims by number;
 * the class holds no state or behaviour.
 */
package com.renlavik.cloudattendance;

/**
 * Convenience class for accessing anim via integers.
 */
public final class AnimResources {
    /**
     * Values climb by one per line from 2130968576 to 2130968594, 19 ids with none skipped; as
     * constant fields they are copied into calling code when it compiles, so a changed value
     * reaches only rebuilt callers.
     */
    public static final int dialog_enter_anim = 2130968576;
    public static final int dialog_exit_anim = 2130968577;
    public static final int footer_appear = 2130968578;
    public static final int footer_disappear = 2130968579;
    public static final int grow_from_bottomright_to_topleft = 2130968580;
    public static final int head_in = 2130968581;
    public static final int head_out = 2130968582;
    public static final int push_bottom_in = 2130968583;
    public static final int push_bottom_out = 2130968584;
    public static final int push_top_in2 = 2130968585;
    public static final int push_top_out2 = 2130968586;
    public static final int shrink_from_topleft_to_bottomright = 2130968587;
    public static final int slide_in_from_bottom = 2130968588;
    public static final int slide_in_from_top = 2130968589;
    public static final int slide_out_to_bottom = 2130968590;
    public static final int slide_out_to_top = 2130968591;
    public static final int voice_play_bg_left = 2130968592;
    public static final int voice_play_bg_right = 2130968593;
    public static final int voice_play_notice = 2130968594;
}
