/*
 * Maps each layout name to a fixed int constant that code can pass wherever a layout id is
 * expected. The 185 values start at 0x7f030000 and rise by exactly one per field, in ascending
 * name order, up to 0x7f0300b8, so no two names share a value and no value in that range is
 * skipped. Because each field is a static final int set from a literal, Java treats it as a
 * compile-time constant and copies its value into every class that reads it. Changing a value here
 * therefore reaches those classes only when they are recompiled too. The class holds no state and
 * no methods.
 */
package com.renlavik.cloudattendance;

/**
 * All members are public static final, so callers read them as LayoutRes.name without making an
 * instance, and no code runs when the class loads.
 */
public final class LayoutRes {
    /**
     * about sorts first, so it takes the base value; each later field equals 0x7f030000 plus its
     * zero-based position in the list, for example position 11 gives 0x7f03000b.
     */
    public static final int about=0x7f030000;
    /**
     * The ac_ names come before every act_ name because an underscore sorts below the letter t,
     * which gives them 0x7f030001 and 0x7f030002.
     */
    public static final int ac_zbar_finder=0x7f030001;
    public static final int ac_zbar_finder_result=0x7f030002;
    /**
     * The act_ names fill 78 consecutive values, 0x7f030003 through 0x7f030050.
     */
    public static final int act_addmenu_layout=0x7f030003;
    public static final int act_big_image=0x7f030004;
    public static final int act_bjq=0x7f030005;
    public static final int act_cache_manager=0x7f030006;
    public static final int act_chat_detail=0x7f030007;
    public static final int act_chat_history=0x7f030008;
    public static final int act_chose_time=0x7f030009;
    public static final int act_common_web=0x7f03000a;
    /**
     * act_directory_item is the name DirectoryAdapter inflates through R.layout for each directory
     * row; here it is the twelfth field, 0x7f03000b.
     */
    public static final int act_directory_item=0x7f03000b;
    public static final int act_dulianka=0x7f03000c;
    public static final int act_dulianka_edit=0x7f03000d;
    public static final int act_edit_profile=0x7f03000e;
    public static final int act_expert_recommend=0x7f03000f;
    public static final int act_familynum_edit=0x7f030010;
    public static final int act_favorite_item=0x7f030011;
    public static final int act_favorite_manager=0x7f030012;
    /**
     * act_friend_profile and act_friend_profile_chatinfo precede act_friends_search because the
     * underscore after friend sorts below s; the same rule puts act_friends_search ahead of
     * act_friendsjiaoshi.
     */
    public static final int act_friend_profile=0x7f030013;
    public static final int act_friend_profile_chatinfo=0x7f030014;
    public static final int act_friends_search=0x7f030015;
    public static final int act_friendsjiaoshi=0x7f030016;
    public static final int act_friendsjiazhang=0x7f030017;
    public static final int act_friendstongxunlu=0x7f030018;
    public static final int act_friendswodequnzu=0x7f030019;
    public static final int act_friendszhuliu=0x7f03001a;
    public static final int act_gallery=0x7f03001b;
    public static final int act_gif=0x7f03001c;
    public static final int act_group_profile_chatinfo=0x7f03001d;
    /**
     * act_launcher comes before the act_lbs_ names because its second letter a sorts below b; the
     * five act_lbs_ names then take 0x7f03001f through 0x7f030023.
     */
    public static final int act_launcher=0x7f03001e;
    public static final int act_lbs_familynum=0x7f03001f;
    public static final int act_lbs_monitor=0x7f030020;
    public static final int act_lbs_push_history=0x7f030021;
    public static final int act_lbs_setting_more=0x7f030022;
    public static final int act_lbs_whitelist=0x7f030023;
    public static final int act_main_tab=0x7f030024;
    public static final int act_message_static=0x7f030025;
    public static final int act_miandarao=0x7f030026;
    public static final int act_miandarao_set=0x7f030027;
    public static final int act_navigate=0x7f030028;
    public static final int act_notice_detail=0x7f030029;
    public static final int act_noticelist=0x7f03002a;
    public static final int act_popwindow_fullscreen=0x7f03002b;
    public static final int act_recomand_detail=0x7f03002c;
    /**
     * The act_register_ names form a run of nine values, 0x7f03002d through 0x7f030035, with no
     * other name between them.
     */
    public static final int act_register_acountinfo_dianzixueshengzheng=0x7f03002d;
    public static final int act_register_acountinfo_renrentongpingantong=0x7f03002e;
    public static final int act_register_chosearea=0x7f03002f;
    public static final int act_register_chosebusiness=0x7f030030;
    public static final int act_register_huanji_result=0x7f030031;
    public static final int act_register_retrydialog=0x7f030032;
    public static final int act_register_scan=0x7f030033;
    public static final int act_register_showallinputinfo=0x7f030034;
    public static final int act_register_wenxintishi=0x7f030035;
    public static final int act_remind_setting=0x7f030036;
    public static final int act_rename_group=0x7f030037;
    public static final int act_school_no_search=0x7f030038;
    public static final int act_school_no_web=0x7f030039;
    /**
     * act_school_no_search and act_school_no_web come before act_schoolno_message_list since the
     * underscore after school sorts below n.
     */
    public static final int act_schoolno_message_list=0x7f03003a;
    public static final int act_schoolnolist=0x7f03003b;
    public static final int act_select_city=0x7f03003c;
    public static final int act_select_school=0x7f03003d;
    public static final int act_send_log=0x7f03003e;
    public static final int act_send_managermsg=0x7f03003f;
    public static final int act_send_notice=0x7f030040;
    public static final int act_send_topic=0x7f030041;
    public static final int act_setting=0x7f030042;
    public static final int act_setting_more=0x7f030043;
    public static final int act_signin=0x7f030044;
    public static final int act_sms_setting=0x7f030045;
    public static final int act_teacher_app_item=0x7f030046;
    public static final int act_teacher_applist=0x7f030047;
    public static final int act_template_content=0x7f030048;
    public static final int act_template_group=0x7f030049;
    public static final int act_user_info=0x7f03004a;
    public static final int act_whitelist_edit=0x7f03004b;
    public static final int act_wo_school=0x7f03004c;
    public static final int act_xitongtuijian=0x7f03004d;
    public static final int act_xitongtuijian_item_list=0x7f03004e;
    /**
     * act_xitongtuijian_list is the name SystemRecommendAdapter inflates through R.layout for each
     * outer recommendation row.
     */
    public static final int act_xitongtuijian_list=0x7f03004f;
    public static final int act_youjiaotongziyuan=0x7f030050;
    /**
     * activity_ names follow the whole act_ run since the underscore in act_ sorts below the i of
     * activity; they take 0x7f030051 through 0x7f030056.
     */
    public static final int activity_circle_area_settings=0x7f030051;
    public static final int activity_custom_area_list=0x7f030052;
    public static final int activity_lbs=0x7f030053;
    public static final int activity_offline_map=0x7f030054;
    public static final int activity_offlinemap_show=0x7f030055;
    public static final int activity_track=0x7f030056;
    /**
     * From here on the names share no single prefix, but the values keep climbing by one per field
     * in the same name order.
     */
    public static final int ads_view=0x7f030057;
    public static final int beidou=0x7f030058;
    public static final int calendar_view=0x7f030059;
    public static final int chat_bottom=0x7f03005a;
    public static final int common_business_layout=0x7f03005b;
    public static final int common_list_view=0x7f03005c;
    public static final int common_no_content=0x7f03005d;
    public static final int common_pinned_list_view=0x7f03005e;
    public static final int common_ptr_list_view=0x7f03005f;
    public static final int common_ptr_list_view_mm=0x7f030060;
    /**
     * common_title_bar closes the seven common_ names, 0x7f03005b through 0x7f030061.
     */
    public static final int common_title_bar=0x7f030061;
    public static final int date_cell=0x7f030062;
    public static final int date_grid_fragment=0x7f030063;
    public static final int doulian=0x7f030064;
    public static final int download_list=0x7f030065;
    public static final int download_list_item=0x7f030066;
    public static final int exit_dialog_from_settings=0x7f030067;
    public static final int fra_splash=0x7f030068;
    /**
     * fra_splash sorts before fragment_school by the same underscore rule, giving 0x7f030068 and
     * 0x7f030069.
     */
    public static final int fragment_school=0x7f030069;
    public static final int friend_link=0x7f03006a;
    public static final int friend_search=0x7f03006b;
    public static final int friend_search_pic=0x7f03006c;
    public static final int header=0x7f03006d;
    public static final int include_bjq_edit=0x7f03006e;
    public static final int include_no_content=0x7f03006f;
    /**
     * The item_ names take 34 consecutive values, 0x7f030070 through 0x7f030091.
     */
    public static final int item_area=0x7f030070;
    public static final int item_baimingduan=0x7f030071;
    public static final int item_bjq=0x7f030072;
    public static final int item_chat_left=0x7f030073;
    public static final int item_chat_right=0x7f030074;
    public static final int item_chatlist=0x7f030075;
    public static final int item_child=0x7f030076;
    public static final int item_comment=0x7f030077;
    public static final int item_file_manager=0x7f030078;
    public static final int item_friendgroup_gridview=0x7f030079;
    public static final int item_friends_tree=0x7f03007a;
    public static final int item_gif=0x7f03007b;
    public static final int item_home_work=0x7f03007c;
    public static final int item_message_static=0x7f03007d;
    public static final int item_notice_attach_audio=0x7f03007e;
    public static final int item_notice_attach_img=0x7f03007f;
    public static final int item_notice_attach_other=0x7f030080;
    public static final int item_notices=0x7f030081;
    public static final int item_pager_image=0x7f030082;
    public static final int item_parent=0x7f030083;
    /**
     * item_register_checkallinputinfok_gridview comes before item_registerarea_gridview because
     * the underscore after register sorts below a.
     */
    public static final int item_register_checkallinputinfok_gridview=0x7f030084;
    public static final int item_registerarea_gridview=0x7f030085;
    public static final int item_school=0x7f030086;
    public static final int item_school_no=0x7f030087;
    public static final int item_school_no_message=0x7f030088;
    public static final int item_school_no_search=0x7f030089;
    public static final int item_send_range=0x7f03008a;
    public static final int item_sendlog=0x7f03008b;
    public static final int item_tattach=0x7f03008c;
    public static final int item_teacher_recommand_list=0x7f03008d;
    public static final int item_template_child=0x7f03008e;
    public static final int item_template_content=0x7f03008f;
    public static final int item_template_root=0x7f030090;
    public static final int item_wodequzu=0x7f030091;
    public static final int layout_bigimage=0x7f030092;
    public static final int layout_picswitch_dialog=0x7f030093;
    public static final int layout_slideshow=0x7f030094;
    public static final int lbs_settings_result_item=0x7f030095;
    /**
     * list_group_header and list_item_custom_area come before listitem_city because the underscore
     * after list sorts below i.
     */
    public static final int list_group_header=0x7f030096;
    public static final int list_item_custom_area=0x7f030097;
    public static final int listitem_city=0x7f030098;
    public static final int listitem_city_child=0x7f030099;
    public static final int listitem_offline_map=0x7f03009a;
    public static final int locinfo_bubble=0x7f03009b;
    public static final int member_listitem_thumb_bt=0x7f03009c;
    public static final int my_dialog=0x7f03009d;
    public static final int net_status_bar=0x7f03009e;
    public static final int offline_city_list=0x7f03009f;
    public static final int offline_download_list=0x7f0300a0;
    public static final int parents_business_view=0x7f0300a1;
    public static final int pinned_section_layout=0x7f0300a2;
    public static final int pop_bjq=0x7f0300a3;
    public static final int pop_bjq_float=0x7f0300a4;
    public static final int pop_dialog=0x7f0300a5;
    public static final int pop_select_area=0x7f0300a6;
    public static final int popup_listview_item=0x7f0300a7;
    /**
     * The two pull_to_refresh_header_ names are adjacent, 0x7f0300a8 and 0x7f0300a9, ordered
     * horizontal before vertical.
     */
    public static final int pull_to_refresh_header_horizontal=0x7f0300a8;
    public static final int pull_to_refresh_header_vertical=0x7f0300a9;
    public static final int role_switch_waiting_layout=0x7f0300aa;
    public static final int school_no_detail=0x7f0300ab;
    public static final int school_search_link=0x7f0300ac;
    public static final int share_dialog=0x7f0300ad;
    public static final int status_bar_ongoing_event_progress_bar=0x7f0300ae;
    /**
     * sys_tree_listview_item_tree precedes sys_tree_main because l sorts below m.
     */
    public static final int sys_tree_listview_item_tree=0x7f0300af;
    public static final int sys_tree_main=0x7f0300b0;
    public static final int teacher_business_more_layout=0x7f0300b1;
    public static final int teacher_business_view=0x7f0300b2;
    public static final int test_header=0x7f0300b3;
    public static final int trackpoint_bubble=0x7f0300b4;
    public static final int type_recommand_item_list=0x7f0300b5;
    public static final int veiw_loading_footer=0x7f0300b6;
    public static final int version_update=0x7f0300b7;
    /**
     * version_update_detail is the last field, 0x7f0300b8; a new field must take a value not
     * already used here, or two names would map to the same id.
     */
    public static final int version_update_detail=0x7f0300b8;
}
