/*
 * Exposes color resource ids as fixed int constants, loosely grouped by screen or library, such as
 * chat, sns, reader, list view, indicator and caldroid entries; the class holds no state and
 * computes nothing. Values lie between 2131099648 (caldroid_white) and 2131099787 (toolbar_text),
 * and declaration order does not follow them, so a neighbouring line says nothing about a
 * constant's id.
 */
package com.renlavik.cloudattendance;

/** Convenience class for accessing common color via integers. */
public final class ColorResources {
    public static final int bg_chat_title = 2131099663;
    public static final int bg_welcome = 2131099664;
    public static final int bg_gray = 2131099665;
    public static final int bg_common = 2131099666;
    public static final int low_gray = 2131099667;
    public static final int bg_title = 2131099668;
    /**
     * white is 2131099671 yet precedes business_gray (2131099669) and business_divider
     * (2131099670); with black at 2131099672 the run from bg_chat_title covers 2131099663 to
     * 2131099672 with no id skipped.
     */
    public static final int white = 2131099671;
    public static final int business_gray = 2131099669;
    public static final int business_divider = 2131099670;
    public static final int black = 2131099672;
    public static final int black_trans = 2131099673;
    public static final int msg_tip = 2131099674;
    public static final int blue = 2131099675;
    public static final int blue_light = 2131099676;
    public static final int red = 2131099677;
    public static final int grey = 2131099678;
    public static final int darkgrey = 2131099679;
    /**
     * lightgrey jumps to 2131099681 after darkgrey's 2131099679; the skipped 2131099680 belongs to
     * toasterro, declared much further down.
     */
    public static final int lightgrey = 2131099681;
    public static final int semitransparent = 2131099682;
    public static final int lightransparent = 2131099683;
    public static final int transparent = 2131099684;
    /**
     * navpage (2131099687) follows transparent (2131099684); 2131099685 and 2131099686 are
     * ChattingSenderTextColor and ConversationVoiceTextColor, declared later.
     */
    public static final int navpage = 2131099687;
    public static final int dark_bg_color = 2131099688;

    /**
     * possible_result_points (2131099690) precedes shake_info_text (2131099689), and
     * viewfinder_mask (2131099694) precedes result_view (2131099693), so these pairs are swapped
     * against numeric order.
     */
    public static final int possible_result_points = 2131099690;
    public static final int shake_info_text = 2131099689;
    public static final int viewfinder_frame = 2131099691;
    public static final int viewfinder_laser = 2131099692;
    public static final int viewfinder_mask = 2131099694;
    public static final int result_view = 2131099693;

    /**
     * background_grey is 2131099763, far from chatting_bg_purecolor's 2131099695; its value falls
     * between transp (2131099762) and tertiary_grey (2131099764).
     */
    public static final int background_grey = 2131099763;
    public static final int chatting_bg_purecolor = 2131099695;

    public static final int plugin_mail_grey = 2131099696;
    public static final int plugin_readerapp_header_color_news = 2131099697;
    public static final int plugin_readerapp_header_color_weibo = 2131099698;
    public static final int ChattingSenderTextColor = 2131099685;
    public static final int ConversationVoiceTextColor = 2131099686;
    /**
     * with_username (2131099704) through sns_loading_img (2131099703) use 2131099699 to 2131099704
     * in mixed order: add_state_color_added is the lowest and add_state_color_waiting the next.
     */
    public static final int with_username = 2131099704;
    public static final int add_btn_text_color = 2131099701;
    public static final int invite_btn_text_color = 2131099702;
    public static final int add_state_color_waiting = 2131099700;
    public static final int add_state_color_added = 2131099699;
    public static final int sns_loading_img = 2131099703;
    public static final int sns_link_color = 2131099705;
    public static final int send_color_default = 2131099706;
    public static final int send_color_pressed = 2131099707;
    public static final int select_color_pressed = 2131099708;
    public static final int select_color_presse2 = 2131099709;
    public static final int select_color_default = 2131099710;
    public static final int select_color_default2 = 2131099711;

    /**
     * sns_bg_color (2131099718) and sns_comment_color (2131099717) come before sns_link_bg_color
     * (2131099712); the lines down to sns_word_color fill 2131099712 to 2131099718.
     */
    public static final int sns_bg_color = 2131099718;
    public static final int sns_comment_color = 2131099717;
    public static final int sns_link_bg_color = 2131099712;

    public static final int sns_line = 2131099713;
    public static final int sns_upload_text_normal = 2131099714;
    public static final int sns_upload_text_select = 2131099715;

    public static final int sns_word_color = 2131099716;
    public static final int sns_artist_bg = 2131099719;
    public static final int sns_sign = 2131099720;
    public static final int sns_like_color = 2131099721;
    /**
     * sns_artist_background (2131099725) precedes sns_artist_desc (2131099724), and the detail
     * backgrounds around them take 2131099722 and 2131099723.
     */
    public static final int sns_artist_background = 2131099725;
    public static final int sns_artist_desc = 2131099724;
    public static final int sns_detail_pressed_bg = 2131099722;

    public static final int sns_detail_normal_bg = 2131099723;
    public static final int readerapp_item_date_color = 2131099726;
    /**
     * readerapp_item_time_color (2131099728) sits before the content color (2131099727).
     */
    public static final int readerapp_item_time_color = 2131099728;
    public static final int readerapp_item_content_color = 2131099727;
    public static final int readerapp_item_divider_color = 2131099729;
    public static final int conatct_info_weibo_link_color = 2131099730;
    public static final int conatct_info_summary_color = 2131099731;
    public static final int default_background_color = 2131099732;
    public static final int chat_card_seperator_color = 2131099733;

    public static final int media_explorer_bg_color = 2131099734;
    public static final int general_background_color = 2131099735;
    public static final int general_sub_background_color = 2131099736;

    public static final int sns_dialog_transparent = 2131099737;
    public static final int mm_tab_btn = 2131099738;

    public static final int color_transparent = 2131099739;

    /**
     * The bjq and dot constants take 2131099657 to 2131099662, the ids just under bg_chat_title's
     * 2131099663; the caldroid constants near the end take 2131099648 to 2131099656.
     */
    public static final int bjq_bg_topic_comment = 2131099657;
    public static final int bjq_comment_user = 2131099658;

    public static final int dot_fill_teacher = 2131099659;
    public static final int dot_page_teacher = 2131099660;
    public static final int dot_fill_parent = 2131099661;
    public static final int dot_page_parent = 2131099662;

    public static final int bg_corners_border = 2131099740;
    public static final int bg_corners_pressed_a = 2131099741;
    public static final int bg_corners_pressed_b = 2131099742;

    public static final int list_view_divider_color = 2131099743;
    public static final int list_view_selector_color = 2131099744;
    public static final int list_view_time_color = 2131099745;
    public static final int list_view_name_color = 2131099746;
    public static final int list_view_chat_read_color = 2131099747;
    public static final int list_view_chat_unread_color = 2131099748;
    public static final int list_view_bg_color = 2131099749;
    public static final int list_view_chosebg_color = 2131099750;
    public static final int press_to_talk = 2131099751;
    public static final int chat_time_bg_color = 2131099752;
    public static final int background_tab_pressed = 2131099753;
    public static final int line_tab = 2131099754;
    public static final int welcome_info_color = 2131099755;
    public static final int toasterro = 2131099680;
    /**
     * The stray spaces before the semicolon leave the value at 2131099756.
     */
    public static final int add_menu_bg_color= 2131099756   ;
    public static final int settings_bg_color = 2131099757;
    public static final int finder_mask = 2131099758;
    public static final int green = 2131099759;
    public static final int transparent_background = 2131099760;
    public static final int signed_btn_text = 2131099761;
    public static final int transp = 2131099762;
    /**
     * tertiary_grey (2131099764), secondary_grey (2131099766) and page_background (2131099765) are
     * out of order, as are holo_gray_light (2131099769) and holo_blue_light (2131099768).
     */
    public static final int tertiary_grey = 2131099764;
    public static final int secondary_grey = 2131099766;
    public static final int page_background = 2131099765;
    public static final int textcolor = 2131099767;
    public static final int holo_gray_light = 2131099769;
    public static final int holo_blue_light = 2131099768;
    public static final int toolbar_bg = 2131099770;
    public static final int purple = 2131099771;
    public static final int default_circle_indicator_fill_color = 2131099772;
    /**
     * The indicator defaults use 2131099772 to 2131099780, but the line and footer colors
     * (2131099776, 2131099777) are declared before the circle page color (2131099773).
     */
    public static final int default_line_indicator_unselected_color = 2131099776;
    public static final int default_title_indicator_footer_color = 2131099777;
    public static final int default_circle_indicator_page_color = 2131099773;
    public static final int default_circle_indicator_stroke_color = 2131099774;
    public static final int default_line_indicator_selected_color = 2131099775;
    public static final int default_title_indicator_selected_color = 2131099778;
    public static final int default_title_indicator_text_color = 2131099779;

    public static final int default_underline_indicator_selected_color = 2131099780;
    /**
     * toolbar_text holds the highest id, 2131099787; the ids from 2131099781 to 2131099786 are
     * declared at the end of the class.
     */
    public static final int toolbar_text = 2131099787;
    public static final int caldroid_gray = 2131099652;
    public static final int caldroid_holo_blue_light= 2131099654;

        public static final int caldroid_holo_blue_dark= 2131099655;
        public static final int caldroid_sky_blue= 2131099656;

        public static final int caldroid_lighter_gray= 2131099651;
    public static final int caldroid_transparent = 2131099650;
    public static final int caldroid_white = 2131099648;

    public static final int caldroid_darker_gray = 2131099653;
    public static final int caldroid_black= 2131099649;

    /**
     * member_name_text (2131099781) and selector_blue (2131099782) are followed by the tab entries
     * at 2131099785 and 2131099786 before sign_action_text at 2131099783.
     */
    public static final int member_name_text= 2131099781;
    public static final int selector_blue=2131099782;
    public static final int tab_offlinemap_text = 2131099785;
    public static final int tab_text = 2131099786;
    public static final int sign_action_text = 2131099783;
    public static final int square_button_textcolor_selector = 2131099784;
}
