/*
 * Maps each style name to a fixed int constant. Unlike the layout table, the fields are listed in
 * name order but their values are not: AnimBottom is 0x7f0b000e while AppBaseTheme, listed later,
 * is 0x7f0b0000. Taken together the 39 values still cover 0x7f0b0000 through 0x7f0b0026 exactly
 * once, so a new field needs a value outside that range. As static final literals they are
 * compiled into the classes that read them.
 */
package com.renlavik.cloudattendance;

public final class StyleRes {
    public static final int AnimBottom=0x7f0b000e;
    public static final int AnimTop2=0x7f0b0010;
    public static final int AnimationPreview=0x7f0b0015;
    public static final int AppBaseTheme=0x7f0b0000;
    public static final int AppCustomTitle=0x7f0b0005;
    public static final int AppTheme=0x7f0b0001;
    public static final int Dialog=0x7f0b0006;
    public static final int DialogStyle=0x7f0b0011;
    public static final int Dialog_Fullscreen=0x7f0b0017;
    public static final int MyDialogStyleBottom=0x7f0b000d;
    public static final int MyDialogStyleTop=0x7f0b000f;
    public static final int PicSwitcherText=0x7f0b001e;
    public static final int PopWindows=0x7f0b0004;
    public static final int SquareTextLeft=0x7f0b0020;
    public static final int SquareTextRight=0x7f0b001f;
    public static final int TextAppearanceSwitch=0x7f0b0013;
    public static final int Theme_Translucent=0x7f0b0002;
    public static final int Translucent_NoTitle=0x7f0b0003;
    public static final int Transparent=0x7f0b001d;
    public static final int VoiceDialogStyle=0x7f0b0022;
    public static final int Widget_GifView=0x7f0b0016;
    /**
     * Uppercase names sort before lowercase ones, which is why chat_content_date_style follows
     * Widget_GifView.
     */
    public static final int chat_content_date_style=0x7f0b000b;
    public static final int chat_text_date_style=0x7f0b000a;
    public static final int chat_text_name_style=0x7f0b000c;
    /**
     * This is a separate field from LayoutRes.common_list_view; the two share a name but hold
     * different values, 0x7f0b0007 and 0x7f03005c.
     */
    public static final int common_list_view=0x7f0b0007;
    public static final int dialog_anim=0x7f0b0018;
    public static final int education_manager_title_style=0x7f0b001c;
    public static final int list_text_style_big=0x7f0b0025;
    public static final int list_text_style_small=0x7f0b0026;
    public static final int popwindow_style=0x7f0b0019;
    public static final int save_area_dialog=0x7f0b0021;
    public static final int switch_optimus=0x7f0b0012;
    public static final int tab_indicator=0x7f0b0014;
    public static final int tab_item_button_style=0x7f0b0009;
    public static final int tab_item_text_style=0x7f0b0008;
    public static final int toolbar_item_button_style=0x7f0b0024;
    public static final int toolbar_item_text_style=0x7f0b0023;
    public static final int tv_select_style=0x7f0b001a;
    public static final int tv_selectchildren_style=0x7f0b001b;
}
