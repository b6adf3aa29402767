package com.valrivel.common.widget;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2130968588;
        public static final int slide_in_from_top = 2130968589;
        public static final int slide_out_to_bottom = 2130968590;
        public static final int slide_out_to_top = 2130968591;
    }
    public static final class attr {
        public static final int pbWebViewStyle = 2130771989;
        public static final int pb_background = 2130771988;
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
        public static final int showProgressBar = 2130771987;
    }
    public static final class bool {
        public static final int default_showProgressBar = 2131296256;
    }
    public static final class color {
        public static final int caldroid_black = 2131099649;
        public static final int caldroid_darker_gray = 2131099653;
        public static final int caldroid_gray = 2131099652;
        public static final int caldroid_holo_blue_dark = 2131099655;
        public static final int caldroid_holo_blue_light = 2131099654;
        public static final int caldroid_lighter_gray = 2131099651;
        public static final int caldroid_sky_blue = 2131099656;
        public static final int caldroid_transparent = 2131099650;
        public static final int caldroid_white = 2131099648;
    }
    public static final class dimen {
        public static final int ads_height = 2131165184;
        public static final int header_footer_left_right_padding = 2131165188;
        public static final int header_footer_top_bottom_padding = 2131165189;
        public static final int indicator_corner_radius = 2131165186;
        public static final int indicator_internal_padding = 2131165187;
        public static final int indicator_right_padding = 2131165185;
    }
    public static final class drawable {
        public static final int ads_dot_blur = 2130837504;
        public static final int ads_dot_focus = 2130837505;
        public static final int ads_dot_normal = 2130837506;
        public static final int ads_dot_pressed = 2130837507;
        public static final int bg_web_pb = 2130837537;
        public static final int calendar_next_arrow = 2130837602;
        public static final int calendar_prev_arrow = 2130837603;
        public static final int cell_bg = 2130837606;
        public static final int default_pb_background = 2130837925;
        public static final int default_ptr_flip = 2130837622;
        public static final int default_ptr_rotate = 2130837623;
        public static final int disable_cell = 2130837629;
        public static final int ic_launcher = 2130837650;
        public static final int indicator_arrow = 2130837753;
        public static final int indicator_bg_bottom = 2130837754;
        public static final int indicator_bg_top = 2130837755;
        public static final int left_arrow = 2130837766;
        public static final int red_border = 2130837824;
        public static final int red_border_gray_bg = 2130837825;
        public static final int right_arrow = 2130837829;
        public static final int wheel_bg = 2130837912;
        public static final int wheel_val = 2130837913;
    }
    public static final class id {
        public static final int both = 2131230725;
        public static final int calendar_gridview = 2131231120;
        public static final int calendar_left_arrow = 2131231086;
        public static final int calendar_month_year_textview = 2131231087;
        public static final int calendar_right_arrow = 2131231088;
        public static final int calendar_title_view = 2131231085;
        public static final int calendar_tv = 2131231119;
        public static final int disabled = 2131230726;
        public static final int dotLayout = 2131231079;
        public static final int fl_inner = 2131231308;
        public static final int flip = 2131230732;
        public static final int gridview = 2131230720;
        public static final int manualOnly = 2131230727;
        public static final int months_infinite_pager = 2131231090;
        public static final int pullDownFromTop = 2131230728;
        public static final int pullFromEnd = 2131230729;
        public static final int pullFromStart = 2131230730;
        public static final int pullUpFromBottom = 2131230731;
        public static final int pull_to_refresh_image = 2131231309;
        public static final int pull_to_refresh_progress = 2131231310;
        public static final int pull_to_refresh_sub_text = 2131231312;
        public static final int pull_to_refresh_text = 2131231311;
        public static final int rotate = 2131230733;
        public static final int scrollview = 2131230722;
        public static final int viewPager = 2131231078;
        public static final int webview = 2131230721;
        public static final int weekday_gridview = 2131231089;
    }
    public static final class layout {
        public static final int ads_view = 2130903127;
        public static final int calendar_view = 2130903129;
        public static final int date_cell = 2130903138;
        public static final int date_grid_fragment = 2130903139;
        public static final int pull_to_refresh_header_horizontal = 2130903208;
        public static final int pull_to_refresh_header_vertical = 2130903209;
    }
    public static final class string {
        public static final int app_name = 2131361798;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131361795;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361797;
        public static final int pull_to_refresh_from_bottom_release_label = 2131361796;
        public static final int pull_to_refresh_pull_label = 2131361792;
        public static final int pull_to_refresh_refreshing_label = 2131361794;
        public static final int pull_to_refresh_release_label = 2131361793;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
    }
    public static final class styleable {
        public static final int PBWebView_pb_background = 1;
        public static final int PBWebView_showProgressBar = 0;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PBWebView = { 2130771987, 2130771988 };
        public static final int[] PullToRefresh = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986 };
    }
}
