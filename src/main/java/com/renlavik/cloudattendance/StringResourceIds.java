/*
 * Gives one int constant per named text entry, so that other code can refer to each entry by a
 * compile-time name instead of a raw number. The class holds only public static final int fields
 * with literal values and has no methods, so nothing runs and no state changes at run time. Fields
 * are listed in name order, which scatters related values: neighbouring names often sit far apart
 * in value, while a set of related names often holds a run of consecutive values. Callers must use
 * the exact field name, spelling included, because the name is the only handle the code gives.
 */
package com.renlavik.cloudattendance;

/**
 * Declared final and holding only static fields, so every member is read through the class name.
 * Each field is a static final int set from a literal, which Java treats as a constant variable.
 * The compiler copies the value into every class that reads it, and those classes can use it in
 * switch case labels. A changed value here therefore reaches a caller only after that caller is
 * compiled again.
 */
public final class StringResourceIds {
    /**
     * Name order, not value order, decides position. about is 2131361917, yet the next field,
     * about_uxin, is 2131361854, a smaller number. Code cannot rely on a later field holding a
     * larger value, and cannot derive one field from its neighbour by arithmetic.
     */
    public static final int about = 2131361917;
    public static final int about_uxin = 2131361854;
    /**
     * The two action_area fields are adjacent in value but reversed against the listing.
     * action_area_save is 2131362192, and action_area_add1, listed first, is 2131362193.
     */
    public static final int action_area_add1 = 2131362193;
    public static final int action_area_save = 2131362192;
    public static final int action_settings = 2131362168;
    /**
     * action_unsigned (2131362171) and action_signed (2131362172) form one consecutive pair.
     * hint_homework_unsigned and hint_homework_signed form the pair directly below them, at
     * 2131362169 and 2131362170.
     */
    public static final int action_signed = 2131362172;
    public static final int action_unsigned = 2131362171;
    public static final int add = 2131361889;
    /**
     * The alert_dialog names do not form one run. alert_dialog_ok and alert_dialog_cancel are
     * 2131361892 and 2131361893, while alert_dialog_del, alert_dialog_upd and alert_dialog_exp sit
     * between 2131362191 and 2131362205. A separate cancel field (2131361985) also exists, so pick
     * a field by its full name, not by the shared word.
     */
    public static final int alert_dialog_cancel = 2131361893;
    public static final int alert_dialog_del = 2131362191;
    public static final int alert_dialog_exp = 2131362205;
    public static final int alert_dialog_ok = 2131361892;
    public static final int alert_dialog_upd = 2131362204;
    public static final int all_read = 2131362068;
    /**
     * app_name (2131361798) sits one above the last pull_to_refresh value (2131361797) and one
     * below permlab_downloadManager (2131361799).
     */
    public static final int app_name = 2131361798;
    /**
     * These title fields share one run of values. notice_title, performance_title,
     * attendance_title, curriculum_title, homework_title and chat_tilte hold 2131362097 to
     * 2131362102 in that order. homework_sending_title, homework_sended_title,
     * message_sending_title and message_sended_title continue the run at 2131362103 to 2131362106.
     */
    public static final int attendance_title = 2131362099;
    public static final int auth_error = 2131362268;
    public static final int banjiquan = 2131362150;
    /**
     * The five bottom_tab fields hold the consecutive values 2131361876 to 2131361880.
     * bottom_tab_2_parents takes 2131361878, between bottom_tab_2 and bottom_tab_3, so the digit
     * in a name is not an offset from bottom_tab_1.
     */
    public static final int bottom_tab_1 = 2131361876;
    public static final int bottom_tab_2 = 2131361877;
    public static final int bottom_tab_2_parents = 2131361878;
    public static final int bottom_tab_3 = 2131361879;
    public static final int bottom_tab_4 = 2131361880;
    public static final int brance = 2131361853;
    /**
     * The five bubble_ fields span 2131362258 to 2131362262. bubble_member_name holds the lowest
     * of those values even though it is listed fourth.
     */
    public static final int bubble_elec = 2131362259;
    public static final int bubble_elec_low = 2131362260;
    public static final int bubble_elec_noti = 2131362261;
    public static final int bubble_member_name = 2131362258;
    public static final int bubble_update_time = 2131362262;
    /**
     * button_queue_for_wifi (2131361819), button_cancel_download (2131361820) and button_start_now
     * (2131361821) follow directly after the four wifi_ fields, which hold 2131361815 to
     * 2131361818.
     */
    public static final int button_cancel_download = 2131361820;
    public static final int button_queue_for_wifi = 2131361819;
    public static final int button_start_now = 2131361821;
    public static final int cache_manager = 2131361976;
    public static final int cancel = 2131361985;
    public static final int cancel_running_download = 2131361850;
    public static final int cancel_to_record = 2131361944;
    public static final int cancel_to_send = 2131361945;
    /**
     * Spellings such as cancle_like, chat_tilte or wensday are the field names themselves.
     * Correcting one renames the field, and every reference to it must change in step or
     * compilation fails.
     */
    public static final int cancle_like = 2131362155;
    public static final int cancle_select_all = 2131361982;
    public static final int chat_tilte = 2131362102;
    public static final int chat_top = 2131361903;
    public static final int check_number_tip = 2131362225;
    public static final int checkacount_faiulre_tip = 2131361972;
    /**
     * The four chose_ fields run from 2131362085 to 2131362088 in the order nochose_tip, ok,
     * reset, choseall, which differs from their listing.
     */
    public static final int chose_friends_choseall = 2131362088;
    public static final int chose_friends_ok = 2131362086;
    public static final int chose_friends_reset = 2131362087;
    public static final int chose_nochose_tip = 2131362085;
    public static final int clear_cache = 2131361916;
    public static final int clear_chat_record = 2131361902;
    public static final int click_to_select_contacts = 2131362069;
    public static final int click_to_select_template = 2131362070;
    public static final int comment = 2131362156;
    public static final int common_set = 2131361918;
    public static final int complete = 2131361998;
    public static final int confirm = 2131361906;
    public static final int confirm_register = 2131361999;
    public static final int confirm_success = 2131361907;
    public static final int connect_failure = 2131361947;
    public static final int contact = 2131361929;
    public static final int contact_group_info = 2131361932;
    public static final int copySuccess = 2131361952;
    public static final int cource_set = 2131361980;
    public static final int curriculum_title = 2131362100;
    public static final int dad_tip = 2131362232;
    public static final int db_error = 2131362270;
    public static final int db_error_bind_error = 2131362271;
    public static final int ddns_faiulre_tip = 2131361971;
    public static final int delete = 2131361983;
    public static final int delete_and_exit = 2131361897;
    public static final int delete_download = 2131361846;
    public static final int delete_friend = 2131361913;
    public static final int des_key = 2131362325;
    public static final int desc = 2131361866;
    public static final int desc_text = 2131361942;
    public static final int deselect_all = 2131361852;
    public static final int detail_info = 2131361931;
    public static final int detail_setting = 2131361898;
    /**
     * The twelve dialog_ fields occupy one unbroken run, from 2131361832
     * (dialog_title_not_available) to 2131361843 (dialog_media_not_found). The listing by name
     * hides that run's order, so look a value up by its field, not by its position.
     */
    public static final int dialog_cannot_resume = 2131361841;
    public static final int dialog_failed_body = 2131361833;
    public static final int dialog_file_already_exists = 2131361842;
    public static final int dialog_file_missing_body = 2131361838;
    public static final int dialog_insufficient_space_on_cache = 2131361840;
    public static final int dialog_insufficient_space_on_external = 2131361839;
    public static final int dialog_media_not_found = 2131361843;
    public static final int dialog_paused_body = 2131361835;
    public static final int dialog_queued_body = 2131361837;
    public static final int dialog_running_body = 2131361834;
    public static final int dialog_title_not_available = 2131361832;
    public static final int dialog_title_queued_body = 2131361836;
    public static final int dianhua1_tip = 2131362227;
    public static final int dianhua2_tip = 2131362228;
    public static final int dianhua3_tip = 2131362229;
    /**
     * download_queued, download_running, download_paused, download_success and download_error take
     * 2131361827 to 2131361831 in that order. download_title, download_unknown_title and the two
     * sort fields fall outside that span.
     */
    public static final int download_error = 2131361831;
    public static final int download_menu_sort_by_date = 2131361826;
    public static final int download_menu_sort_by_size = 2131361825;
    public static final int download_no_application_title = 2131361844;
    public static final int download_paused = 2131361829;
    public static final int download_queued = 2131361827;
    public static final int download_running = 2131361828;
    public static final int download_success = 2131361830;
    public static final int download_title = 2131361822;
    public static final int download_unknown_title = 2131361809;
    public static final int dulian_set = 2131362206;
    public static final int dulianka_set = 2131362208;
    /**
     * duliankahao_tip is 2131362209 and duliankahao_no_num is 2131362210, one apart and in the
     * reverse of their listing order.
     */
    public static final int duliankahao_no_num = 2131362210;
    public static final int duliankahao_tip = 2131362209;
    public static final int empty_account = 2131361960;
    public static final int empty_mobile = 2131362012;
    public static final int enable_personalize_message = 2131362115;
    public static final int errinfo_class = 2131362122;
    public static final int errinfo_teacherclass = 2131362121;
    public static final int experience_immediately = 2131361863;
    public static final int familynum_set = 2131362207;
    public static final int fanhui = 2131361862;
    public static final int feed_back = 2131361953;
    public static final int find = 2131361888;
    public static final int font_size_set = 2131361920;
    public static final int forget_pwd = 2131361873;
    public static final int forward_detail = 2131361988;
    public static final int forward_success = 2131362073;
    /**
     * The seven weekday fields are scattered through the listing but hold consecutive values. They
     * start at monday (2131362247), go through tuesday, wensday, thursday and friday (2131362251),
     * and end at saturday and sunday (2131362253).
     */
    public static final int friday = 2131362251;
    public static final int friend_add = 2131361886;
    public static final int friend_add_by_number = 2131361887;
    /**
     * Ten tip fields share the run 2131362075 to 2131362084. In value order they are lianxirentip,
     * jiazhangzutip, jiaoshizutip, tongxunlutip, wodequnzutip, wodequnzuwujilutip,
     * friendsearchtip, friendsearchnoresulttip, loadingtip and loadingerrortip.
     */
    public static final int friendsearchnoresulttip = 2131362082;
    public static final int friendsearchtip = 2131362081;
    public static final int frist_phone_must = 2131362048;
    public static final int frist_phone_no_must = 2131362046;
    /**
     * gender, man and woman are 2131361909, 2131361910 and 2131361911, three consecutive values,
     * though man and woman appear far apart in the listing.
     */
    public static final int gender = 2131361909;
    /**
     * Nine error fields hold 2131362263 to 2131362271 in this order: time_out, server_down,
     * no_internet, generic_error, parse_error, auth_error, unknow_error, db_error and
     * db_error_bind_error. location_info_null and monitor_info_null continue the run at 2131362272
     * and 2131362273.
     */
    public static final int generic_error = 2131362266;
    public static final int get_again = 2131362015;
    public static final int get_mobile_code = 2131362040;
    public static final int go_in_chat = 2131361895;
    public static final int gongnengjianshao = 2131361855;
    public static final int group_member = 2131361962;
    public static final int group_name_hint = 2131361896;
    public static final int header = 2131361936;
    public static final int hello_world = 2131362167;
    public static final int help_feedback = 2131361928;
    public static final int hint_home_work_send = 2131361957;
    public static final int hint_homework_signed = 2131362170;
    public static final int hint_homework_unsigned = 2131362169;
    public static final int hint_managermsg_send = 2131361959;
    public static final int hint_notice_send = 2131361958;
    public static final int hint_send_topic = 2131362153;
    public static final int hint_xuexika_scan = 2131362028;
    public static final int home_tip = 2131362234;
    public static final int homework_sended_title = 2131362104;
    public static final int homework_sending_title = 2131362103;
    public static final int homework_title = 2131362101;
    public static final int huanji_set = 2131362230;
    public static final int input_meixin_account = 2131361894;
    public static final int introduct = 2131361934;
    public static final int invalid_mobile = 2131362013;
    public static final int invalid_msg_code = 2131362014;
    public static final int jiaoshizutip = 2131362077;
    public static final int jiazhangzutip = 2131362076;
    public static final int keep_queued_download = 2131361849;
    public static final int keywords = 2131361891;
    public static final int lianxirentip = 2131362075;
    public static final int like = 2131362154;
    public static final int lixianditu_set = 2131362219;
    public static final int load_res_faiulre_tip = 2131361975;
    public static final int loadingerrortip = 2131362084;
    public static final int loadingtip = 2131362083;
    public static final int location_info_null = 2131362272;
    public static final int login_account_hint = 2131361966;
    public static final int logout = 2131361914;
    public static final int man = 2131361910;
    public static final int map_preferences = 2131362194;
    public static final int message_empty_hint = 2131362173;
    public static final int message_remind = 2131362109;
    public static final int message_sended_title = 2131362106;
    public static final int message_sending_title = 2131362105;
    public static final int message_text = 2131361881;
    /**
     * The miandarao_ fields lie between 2131362235 and 2131362246. school_mode_tip (2131362240)
     * sits inside that span, so a range check on these values would not select only the miandarao_
     * fields.
     */
    public static final int miandarao_duration = 2131362236;
    public static final int miandarao_set = 2131362215;
    public static final int miandarao_xueshengzhengweilianjie_tip = 2131362239;
    public static final int miandaraobegintime_tip = 2131362241;
    public static final int miandaraochongfu_tip = 2131362238;
    public static final int miandaraodianjishezhi_check_empty = 2131362244;
    public static final int miandaraodianjishezhi_check_error = 2131362245;
    public static final int miandaraodianjishezhi_repeat_error = 2131362246;
    public static final int miandaraodianjishezhi_tip = 2131362243;
    public static final int miandaraoendtime_tip = 2131362242;
    public static final int miandaraoshijianduan_tip = 2131362237;
    public static final int miandaraoweishezhi_tip = 2131362235;
    public static final int missing_title = 2131361824;
    public static final int mobile = 2131361874;
    /**
     * remind_mode, mode_ring and mode_vibration hold 2131362110, 2131362111 and 2131362112.
     * remind_hint (2131362108) and message_remind (2131362109) sit just below them.
     */
    public static final int mode_ring = 2131362111;
    public static final int mode_vibration = 2131362112;
    public static final int modify_pwd = 2131361915;
    public static final int mom_tip = 2131362233;
    public static final int monday = 2131362247;
    public static final int monitor_hint = 2131362221;
    public static final int monitor_info_null = 2131362273;
    public static final int monitor_set = 2131362220;
    public static final int msg_record = 2131362222;
    public static final int my_collection = 2131361977;
    public static final int my_info = 2131361890;
    public static final int my_topic = 2131362158;
    public static final int net_invalid = 2131361948;
    public static final int neterror = 2131361946;
    public static final int new_pwd = 2131361922;
    public static final int newest_version = 2131361965;
    public static final int next = 2131361997;
    public static final int nickname = 2131361930;
    public static final int noFreeDiskSpace = 2131361992;
    public static final int no_activity = 2131362149;
    public static final int no_class_tip = 2131361961;
    public static final int no_content = 2131362148;
    public static final int no_content_bjq = 2131362151;
    public static final int no_downloads = 2131361823;
    public static final int no_favorite = 2131361987;
    public static final int no_internet = 2131362265;
    public static final int no_net = 2131361950;
    public static final int no_net_tip = 2131361951;
    public static final int no_sdcard = 2131361993;
    public static final int nothing = 2131361986;
    public static final int notice_title = 2131362097;
    /**
     * The five notification_ fields run from notification_filename_separator (2131361810) to
     * notification_need_wifi_for_size (2131361814). They sit directly above download_unknown_title
     * at 2131361809.
     */
    public static final int notification_download_complete = 2131361812;
    public static final int notification_download_failed = 2131361813;
    public static final int notification_filename_extras = 2131361811;
    public static final int notification_filename_separator = 2131361810;
    public static final int notification_need_wifi_for_size = 2131361814;
    public static final int notifications = 2131362186;
    public static final int nouserinfo_tip = 2131362125;
    public static final int offlinemap_citylist = 2131362197;
    public static final int offlinemap_downed = 2131362199;
    public static final int offlinemap_downman = 2131362198;
    public static final int offlinemap_update_avilable = 2131362195;
    public static final int offlinemap_update_unavilable = 2131362196;
    public static final int old_pwd = 2131361921;
    public static final int other_attach_tips = 2131362074;
    public static final int parent_phone_xuexika = 2131362047;
    public static final int parse_error = 2131362267;
    public static final int passwrodisnulltip = 2131362053;
    public static final int passwrodnosametip = 2131362054;
    public static final int pause_download = 2131361847;
    public static final int performance_title = 2131362098;
    /**
     * The permdesc_ and permlab_ fields come in five pairs that share a suffix. In each pair the
     * permlab_ value is one less than the permdesc_ value, as with permlab_downloadManager at
     * 2131361799 and permdesc_downloadManager at 2131361800. Name order lists all five permdesc_
     * fields before any permlab_ field, which splits each pair apart.
     */
    public static final int permdesc_accessAllDownloads = 2131361808;
    public static final int permdesc_downloadCacheNonPurgeable = 2131361806;
    public static final int permdesc_downloadCompletedIntent = 2131361804;
    public static final int permdesc_downloadManager = 2131361800;
    public static final int permdesc_downloadManagerAdvanced = 2131361802;
    public static final int permlab_accessAllDownloads = 2131361807;
    public static final int permlab_downloadCacheNonPurgeable = 2131361805;
    public static final int permlab_downloadCompletedIntent = 2131361803;
    public static final int permlab_downloadManager = 2131361799;
    public static final int permlab_downloadManagerAdvanced = 2131361801;
    public static final int phone = 2131361935;
    public static final int photo_share = 2131361924;
    public static final int press_to_talk = 2131361995;
    /**
     * The six pull_to_refresh_ values run from 2131361792 to 2131361797. The pull, release and
     * refreshing labels come first, then the same three from_bottom labels, so each bottom label
     * is three above its top counterpart, as with 2131361792 and 2131361795.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131361795;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361797;
    public static final int pull_to_refresh_from_bottom_release_label = 2131361796;
    public static final int pull_to_refresh_pull_label = 2131361792;
    public static final int pull_to_refresh_refreshing_label = 2131361794;
    public static final int pull_to_refresh_release_label = 2131361793;
    public static final int push_audio = 2131361954;
    public static final int pushhistory = 2131362190;
    public static final int pword = 2131361868;
    public static final int qinqing_tip = 2131362231;
    public static final int qrcode_title = 2131362118;
    /**
     * The seven qunzu fields hold 2131362089 to 2131362095, and xitongxiaoxitip follows at
     * 2131362096.
     */
    public static final int qunzubaocunchenggongtip = 2131362092;
    public static final int qunzubaocundaowodequnzutip = 2131362091;
    public static final int qunzudeletegrouptip = 2131362093;
    public static final int qunzujiesantip = 2131362095;
    public static final int qunzuquitgrouptip = 2131362094;
    public static final int qunzuxinxiaoxitongzhitip = 2131362089;
    public static final int qunzuzhidingliaotiantip = 2131362090;
    public static final int real_name = 2131361939;
    public static final int recommond_no_content_tip = 2131362066;
    public static final int record_begin = 2131361990;
    public static final int record_failure = 2131361991;
    public static final int record_permission_prohibit = 2131361994;
    public static final int record_time_too_short = 2131361989;
    public static final int reget = 2131362064;
    public static final int regist_intput_mobile_code = 2131362039;
    public static final int regist_repeated_mobile = 2131362043;
    /**
     * Most of the registration fields use one of three prefixes, regist, registe and register, and
     * they interleave with other fields in values from 2131362004 to 2131362065. A search on one
     * prefix does not find them all.
     */
    public static final int regist_type_datiqi = 2131362010;
    public static final int registe_acoun_admin_tip = 2131362036;
    /**
     * The four registe_result_ fields take 2131362060 to 2131362063 in the order
     * dianzixueshengzheng, renrentong, xuexika, pingantong, which differs from their listing.
     */
    public static final int registe_result_dianzixueshengzheng = 2131362060;
    public static final int registe_result_pingantong = 2131362063;
    public static final int registe_result_renrentong = 2131362061;
    public static final int registe_result_xuexika = 2131362062;
    public static final int register = 2131361872;
    public static final int register_name = 2131361938;
    public static final int registeracountinfotip = 2131362034;
    public static final int registeracountinfotitletip = 2131362033;
    public static final int registerchangecardsn_succ_tip = 2131362031;
    public static final int registerchangestudentmobiletip = 2131362030;
    public static final int registercheckallinputinfotitletip = 2131362056;
    public static final int registerchoseareaisnulltip = 2131362019;
    public static final int registerchoseareatip = 2131362016;
    public static final int registerchosebusinesstip = 2131362004;
    public static final int registercurareatip = 2131362017;
    public static final int registerdefaultinfotip = 2131362057;
    public static final int registerdianzixueshengzhengscantip = 2131362026;
    public static final int registerdianzixueshengzhengtip = 2131362006;
    public static final int registerdianzixueshengzhengzhucetip = 2131362005;
    public static final int registerdingweiquyutip = 2131362018;
    public static final int registerinputmobileisnulltip = 2131362045;
    public static final int registerinputparentmobile2tip = 2131362049;
    public static final int registerinputparentmobile3tip = 2131362050;
    public static final int registerinputparentmobiletip = 2131362044;
    public static final int registerinputpasswrod2tip = 2131362052;
    public static final int registerinputpasswrodtip = 2131362051;
    public static final int registerinputpingantongcardnotip = 2131362024;
    public static final int registerinputsntip = 2131362021;
    public static final int registerinputstudentmobileisnulltip = 2131362038;
    public static final int registerinputstudentmobiletip = 2131362037;
    public static final int registerinputstudentrealnameerrortip = 2131362042;
    public static final int registerinputstudentrealnametip = 2131362041;
    public static final int registerlijidenglutishi = 2131362059;
    public static final int registerlijilogin = 2131362055;
    public static final int registerpingantongscantip = 2131362027;
    public static final int registerpingantongtip = 2131362011;
    public static final int registerpingantongzhucetip = 2131362009;
    public static final int registerrenrentongtip = 2131362008;
    public static final int registerrenrentongzhucetip = 2131362007;
    public static final int registerscantitletip = 2131362020;
    public static final int registersnisnulltip = 2131362023;
    public static final int registersntip = 2131362022;
    public static final int registersubmitregistertip = 2131362065;
    public static final int registervalidacountinfotip = 2131362032;
    public static final int registervalidsntip = 2131362029;
    public static final int registerwenxintishi = 2131362058;
    public static final int release_to_cancle = 2131361996;
    public static final int remind_hint = 2131362108;
    public static final int remind_mode = 2131362110;
    public static final int remind_set = 2131361919;
    public static final int remove_download = 2131361845;
    public static final int rename_alias = 2131361912;
    public static final int rename_please = 2131361900;
    public static final int resume_download = 2131361848;
    public static final int retry_download = 2131361851;
    public static final int right = 2131361937;
    public static final int safearea = 2131362187;
    public static final int samenumtip = 2131362226;
    public static final int saoyisao = 2131361925;
    public static final int saturday = 2131362252;
    public static final int save = 2131361899;
    public static final int scan_hint = 2131362119;
    public static final int scan_result = 2131362117;
    public static final int scanning = 2131361927;
    /**
     * school_mode_set_title, school_mode_on and school_mode_off hold 2131362216 to 2131362218.
     * school_mode_tip is separate, at 2131362240.
     */
    public static final int school_mode_off = 2131362218;
    public static final int school_mode_on = 2131362217;
    public static final int school_mode_set_title = 2131362216;
    public static final int school_mode_tip = 2131362240;
    /**
     * The sixteen school_no_ fields form one unbroken run, from school_no_schooldetailtitle
     * (2131362132) to school_no_cleansuccesstip (2131362147). Their value order does not match
     * their listing.
     */
    public static final int school_no_cleansuccesstip = 2131362147;
    public static final int school_no_detail_titletip = 2131362137;
    public static final int school_no_guanzhutip = 2131362142;
    public static final int school_no_guanzhuxuexiaohaotip = 2131362135;
    public static final int school_no_inputschoolnametip = 2131362138;
    public static final int school_no_jinruxuexiaohaotip = 2131362143;
    public static final int school_no_lookhistorytip = 2131362140;
    public static final int school_no_messagetip = 2131362146;
    public static final int school_no_noattentiontip = 2131362145;
    public static final int school_no_norecommandtip = 2131362139;
    public static final int school_no_schooldestip = 2131362136;
    public static final int school_no_schooldetailtitle = 2131362132;
    public static final int school_no_schoolmessagetitle = 2131362133;
    public static final int school_no_searchnoresulttip = 2131362141;
    public static final int school_no_tuijianxuexiaohaotip = 2131362134;
    public static final int school_no_zhengzaiguanzhu = 2131362144;
    public static final int select_all = 2131361981;
    public static final int select_city = 2131362001;
    public static final int select_class = 2131362003;
    public static final int select_contacts = 2131362071;
    public static final int select_hint = 2131361871;
    public static final int select_school = 2131362002;
    public static final int select_template = 2131362072;
    public static final int send = 2131361904;
    public static final int send_failure_tip = 2131361967;
    public static final int send_history = 2131361963;
    public static final int send_range = 2131362157;
    public static final int send_result = 2131362067;
    public static final int send_success_tip = 2131361968;
    public static final int send_topic = 2131361905;
    public static final int server_down = 2131362264;
    public static final int service_invalid = 2131361949;
    /**
     * set_loading_tip, set_success_tip and set_failure_tip hold 2131362254 to 2131362256, directly
     * after sunday at 2131362253.
     */
    public static final int set_failure_tip = 2131362256;
    public static final int set_loading_tip = 2131362254;
    public static final int set_success_tip = 2131362255;
    public static final int settings_hint = 2131361979;
    public static final int settings_preferences = 2131362184;
    public static final int shurushoujihao_tip = 2131362224;
    public static final int shuruxingming_tip = 2131362223;
    public static final int sign = 2131361933;
    public static final int sign_faiulre_tip = 2131361974;
    public static final int sign_tips = 2131361964;
    public static final int signin = 2131361869;
    public static final int sms_setting = 2131362114;
    public static final int source_image = 2131361908;
    public static final int sso_author_failure = 2131362124;
    public static final int start_group_chat = 2131361923;
    public static final int start_scanner = 2131361926;
    public static final int sunday = 2131362253;
    public static final int sure = 2131361901;
    public static final int switch_role = 2131361978;
    /**
     * swith_role (2131362113) and switch_role (2131361978) are separate fields with different
     * values, and neither is an alias of the other.
     */
    public static final int swith_role = 2131362113;
    public static final int ta_meirituijian = 2131362165;
    public static final int textOff = 2131361956;
    public static final int textOn = 2131361955;
    public static final int third_app_title = 2131362107;
    public static final int thursday = 2131362250;
    public static final int time_out = 2131362263;
    public static final int tip = 2131361864;
    /**
     * tip_probation_in, tip_probation_out, tip_first_login and tip_never hold 2131362174 to
     * 2131362177 in that order.
     */
    public static final int tip_first_login = 2131362176;
    public static final int tip_never = 2131362177;
    public static final int tip_no_content = 2131362164;
    public static final int tip_personalize_message = 2131362116;
    public static final int tip_probation_in = 2131362174;
    public static final int tip_probation_out = 2131362175;
    public static final int tips_acount_log_out = 2131362000;
    public static final int tips_bjq = 2131362152;
    public static final int tips_invalid_photo = 2131362131;
    public static final int tips_no_my_topic = 2131362160;
    public static final int tips_no_topic = 2131362159;
    public static final int tips_page_end = 2131362161;
    public static final int tips_upload_photo_failure = 2131362130;
    public static final int tips_xuexika_hint = 2131362035;
    public static final int title_activity_test = 2131362166;
    public static final int title_lbs = 2131362183;
    public static final int tongxunlutip = 2131362078;
    public static final int track_progress = 2131362257;
    public static final int tracks = 2131362185;
    public static final int tt_local_fav = 2131362162;
    public static final int tt_online_fav = 2131362163;
    public static final int tuesday = 2131362248;
    /**
     * tv_photo, tv_albums and tv_cancel hold 2131362127 to 2131362129. tips_upload_photo_failure
     * and tips_invalid_photo follow at 2131362130 and 2131362131.
     */
    public static final int tv_albums = 2131362128;
    public static final int tv_cancel = 2131362129;
    public static final int tv_photo = 2131362127;
    public static final int uname = 2131361867;
    public static final int unknow_error = 2131362269;
    public static final int unknown = 2131361984;
    public static final int update_contacts_failure_tip = 2131361970;
    public static final int update_contacts_success_tip = 2131361969;
    /**
     * update_online, version_updatetip, update_now and update_later hold 2131361858 to 2131361861
     * in that order. They sit between xinbangengxin (2131361857) and fanhui (2131361862).
     */
    public static final int update_later = 2131361861;
    public static final int update_now = 2131361860;
    public static final int update_online = 2131361858;
    public static final int upload_header_faiulre_tip = 2131361973;
    /**
     * Although named url_, each of these fields is an int like the rest. It identifies an entry
     * and is not itself an address, so it cannot be passed where text is expected. Their values
     * fall between 2131362274 and 2131362348. weixin_appId (2131362315) and des_key (2131362325)
     * sit inside that span.
     */
    public static final int url_addressbook_check_update = 2131362288;
    public static final int url_addressbook_update_flag = 2131362289;
    public static final int url_applist_gettype = 2131362348;
    public static final int url_bjq_attach_upload = 2131362331;
    public static final int url_bjq_del_comment = 2131362334;
    public static final int url_bjq_del_topic = 2131362333;
    public static final int url_bjq_like_topic = 2131362330;
    public static final int url_bjq_load_topics = 2131362327;
    public static final int url_bjq_my_topic = 2131362329;
    public static final int url_bjq_send_comment = 2131362332;
    public static final int url_bjq_send_topic = 2131362328;
    public static final int url_check_account = 2131362276;
    public static final int url_create_group = 2131362301;
    public static final int url_forward_message_to_friend = 2131362294;
    public static final int url_forward_message_to_group = 2131362295;
    public static final int url_get_ad = 2131362314;
    public static final int url_get_all_user_profile = 2131362286;
    public static final int url_get_dns = 2131362275;
    public static final int url_get_group = 2131362302;
    public static final int url_get_groups_for_parent = 2131362284;
    public static final int url_get_groups_for_teacher = 2131362285;
    public static final int url_get_message_tpl_by_id = 2131362297;
    public static final int url_get_message_tpltype = 2131362296;
    public static final int url_get_new_versionNo = 2131362310;
    public static final int url_get_other_profie = 2131362278;
    public static final int url_get_resourse = 2131362311;
    public static final int url_get_resourse2 = 2131362312;
    public static final int url_get_teacher_class_relation = 2131362282;
    public static final int url_get_user_profile = 2131362287;
    public static final int url_group_deleteGroup = 2131362309;
    public static final int url_group_deleteMember = 2131362307;
    public static final int url_group_quit = 2131362308;
    public static final int url_groupdeletefromaddressbook = 2131362306;
    public static final int url_groupjoin = 2131362304;
    public static final int url_groupsavetoaddressbook = 2131362305;
    public static final int url_joined_groups = 2131362283;
    public static final int url_login = 2131362277;
    public static final int url_logout = 2131362281;
    public static final int url_modify_profile = 2131362280;
    public static final int url_msg_static = 2131362298;
    public static final int url_online_favorite = 2131362342;
    public static final int url_online_favorite_del = 2131362343;
    public static final int url_parent_friend_index = 2131362346;
    public static final int url_parent_friend_newsid = 2131362347;
    public static final int url_post_static = 2131362299;
    public static final int url_query_buy_state = 2131362345;
    public static final int url_regeist_snvalid = 2131362274;
    public static final int url_registe_changeStudentMobile = 2131362321;
    public static final int url_registe_checkMobile = 2131362320;
    public static final int url_registe_checkSN = 2131362322;
    public static final int url_registe_getRegGrant = 2131362316;
    public static final int url_registe_queryArea = 2131362317;
    public static final int url_registe_querySchool = 2131362318;
    public static final int url_registe_querySchoolClass = 2131362319;
    public static final int url_registe_registeForElectronicCard = 2131362324;
    public static final int url_registe_sendPhoneVerifyCode = 2131362323;
    public static final int url_rename_group = 2131362303;
    public static final int url_schoolno_detail = 2131362340;
    public static final int url_schoolno_getAllAttentionSchoolNo = 2131362335;
    public static final int url_schoolno_getRecommendSchoolNo = 2131362336;
    public static final int url_schoolno_searchSchoolNo = 2131362337;
    public static final int url_schoolno_setAttentionSchoolNo = 2131362338;
    public static final int url_schoolno_showSchoolNoHistoryDetail = 2131362341;
    public static final int url_schoolno_showSchoolNoHistoryInfo = 2131362339;
    public static final int url_send_for_unxin = 2131362292;
    public static final int url_send_individuation_sms = 2131362293;
    public static final int url_send_message = 2131362291;
    public static final int url_send_message_by_manager = 2131362300;
    public static final int url_set_header = 2131362279;
    public static final int url_sso_login = 2131362326;
    public static final int url_student_detail_info = 2131362344;
    public static final int url_upload = 2131362290;
    public static final int url_user_profile_forYjt = 2131362313;
    public static final int user_gender = 2131361875;
    public static final int verify_state_false = 2131361941;
    public static final int verify_state_true = 2131361940;
    public static final int version_updatetip = 2131361859;
    public static final int visitor = 2131361870;
    public static final int voice_im = 2131362189;
    public static final int voice_is_short = 2131361943;
    public static final int voice_msg = 2131362188;
    public static final int waiting = 2131361882;
    /**
     * The five wdxy_ fields hold 2131362178 to 2131362182 in the order lt_index, ltwap_index,
     * hhlt_wxin, online, offline.
     */
    public static final int wdxy_hhlt_wxin = 2131362180;
    public static final int wdxy_lt_index = 2131362178;
    public static final int wdxy_ltwap_index = 2131362179;
    public static final int wdxy_offline = 2131362182;
    public static final int wdxy_online = 2131362181;
    public static final int webview_common_title = 2131362123;
    public static final int weixin_appId = 2131362315;
    public static final int weixin_nosetup_tip = 2131362120;
    public static final int welcom_tip = 2131361865;
    /**
     * By value the welcome_info fields go teacher (2131361883), parents (2131361884), student
     * (2131361885), the reverse of the name order used here.
     */
    public static final int welcome_info_parents = 2131361884;
    public static final int welcome_info_student = 2131361885;
    public static final int welcome_info_teacher = 2131361883;
    public static final int welcome_page = 2131361856;
    public static final int wensday = 2131362249;
    public static final int whitelist_num_hint = 2131362214;
    public static final int whitelist_save_hint = 2131362213;
    public static final int whitelist_set = 2131362211;
    public static final int whitelist_set_hint = 2131362212;
    /**
     * The wifi_ fields give each title the value just below its body: required_title is 2131361815
     * and required_body is 2131361816, while recommended_title is 2131361817 and recommended_body
     * is 2131361818.
     */
    public static final int wifi_recommended_body = 2131361818;
    public static final int wifi_recommended_title = 2131361817;
    public static final int wifi_required_body = 2131361816;
    public static final int wifi_required_title = 2131361815;
    public static final int wodequnzutip = 2131362079;
    public static final int wodequnzuwujilutip = 2131362080;
    public static final int woman = 2131361911;
    public static final int xinbangengxin = 2131361857;
    public static final int xitongxiaoxitip = 2131362096;
    public static final int xuexiaohao = 2131362126;
    public static final int xuexika_card_no = 2131362025;
    /**
     * Name order compares character by character, so zone_rad_1000 comes before zone_rad_200 and
     * zone_rad_500 because '1' sorts before '2' and '5'. By value the order is 200 (2131362200),
     * 500 (2131362201), 1000 (2131362202), then zone_radius (2131362203). The number in a name is
     * part of the name and is not the field's value.
     */
    public static final int zone_rad_1000 = 2131362202;
    public static final int zone_rad_200 = 2131362200;
    public static final int zone_rad_500 = 2131362201;
    public static final int zone_radius = 2131362203;
}
