package com.daldevia.base;

public final class R {

    public static final class anim {
        public static final int anim_bottom_in = 2130771980;
        public static final int anim_bottom_out = 2130771981;
        public static final int anim_left_in = 2130771982;
        public static final int anim_left_out = 2130771983;
        public static final int anim_right_in = 2130771984;
        public static final int anim_right_out = 2130771985;
        public static final int anim_top_in = 2130771986;
        public static final int anim_top_out = 2130771987;
        public static final int spec_card_in = 2130772022;

        private anim() {
        }
    }

    public static final class attr {
        public static final int back_icon = 2130968683;
        public static final int background_color = 2130968695;
        public static final int head_iconimage = 2130969062;
        public static final int head_iconimage_bg = 2130969063;
        public static final int head_text = 2130969064;
        public static final int inner_round_card_color_default = 2130969104;
        public static final int isDrawCircle = 2130969106;
        public static final int isHeightAutoFit = 2130969107;
        public static final int isVipItem = 2130969110;
        public static final int lottery_invalidate_times = 2130969234;
        public static final int maru_type = 2130969256;
        public static final int mvAnimDuration = 2130969336;
        public static final int mvDirection = 2130969337;
        public static final int mvFont = 2130969338;
        public static final int mvGravity = 2130969339;
        public static final int mvInterval = 2130969340;
        public static final int mvSingleLine = 2130969341;
        public static final int mvTextColor = 2130969342;
        public static final int mvTextSize = 2130969343;
        public static final int outer_small_circle_color_active = 2130969361;
        public static final int outer_small_circle_color_default = 2130969362;
        public static final int pre_dividerHeight_show = 2130969398;
        public static final int pre_iconImage = 2130969399;
        public static final int pre_isHiddenBottomLine = 2130969400;
        public static final int pre_isSegmentControlBtn = 2130969401;
        public static final int pre_item_color = 2130969402;
        public static final int pre_item_type = 2130969403;
        public static final int pre_summaryText = 2130969404;
        public static final int pre_titleBg = 2130969405;
        public static final int pre_titleHeight = 2130969406;
        public static final int pre_titleLogo = 2130969407;
        public static final int pre_titleShowLogo = 2130969408;
        public static final int pre_titleText = 2130969409;
        public static final int pre_titleTextColor = 2130969410;
        public static final int pre_titleTextIsBold = 2130969411;
        public static final int pre_titleTextLineHeight = 2130969412;
        public static final int pre_titleTextSize = 2130969413;
        public static final int pre_title_back_key = 2130969414;
        public static final int rewardContent = 2130969437;
        public static final int right_bg = 2130969438;
        public static final int right_text = 2130969439;
        public static final int right_text_drawable = 2130969440;
        public static final int self_width_size_factor = 2130969459;
        public static final int strokeColorMe = 2130969510;
        public static final int strokeWidthMe = 2130969512;
        public static final int taskTitle = 2130969557;
        public static final int title_color = 2130969624;
        public static final int title_font = 2130969625;
        public static final int title_size = 2130969626;
        public static final int title_text = 2130969627;
        public static final int title_text_bold = 2130969628;

        private attr() {
        }
    }

    public static final class color {
        public static final int center_card_bg_color = 2131099788;
        public static final int colorAccent = 2131099795;
        public static final int colorPrimary = 2131099796;
        public static final int colorPrimaryDark = 2131099797;
        public static final int colorWhite = 2131099798;
        public static final int inner_card_text_color = 2131099924;
        public static final int inner_center_num_text_color = 2131099925;
        public static final int inner_circle_bg_color = 2131099926;
        public static final int lottery_sub_bg_color = 2131099929;
        public static final int outer_circle_bg_color = 2131100081;
        public static final int reward_bg_color = 2131100102;
        public static final int small_circle_color_blue = 2131100110;
        public static final int small_circle_color_yellow = 2131100111;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int lottery_title_margin_top = 2131165512;
        public static final int lotteryview_inner_card_big_text_size = 2131165513;
        public static final int lotteryview_inner_card_blank = 2131165514;
        public static final int lotteryview_inner_card_center_num_text_size = 2131165515;
        public static final int lotteryview_inner_card_center_text_size = 2131165516;
        public static final int lotteryview_inner_card_text_size = 2131165517;
        public static final int lotteryview_inner_card_width = 2131165518;
        public static final int lotteryview_outer_circle_width = 2131165519;
        public static final int lotteryview_outer_small_circle_radius = 2131165520;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ad_download_btn_bg = 2131230815;
        public static final int ad_show_tips_bg = 2131230818;
        public static final int back_icon = 2131231138;
        public static final int base_ad_btn_bg = 2131231139;
        public static final int base_ic_ad_icon = 2131231140;
        public static final int btn_bg_blue = 2131231217;
        public static final int btn_bg_yellow = 2131231218;
        public static final int dialog_circle_close = 2131231283;
        public static final int dialog_close = 2131231284;
        public static final int dialog_coin_top_bg = 2131231285;
        public static final int dialog_common_white_bg = 2131231286;
        public static final int dialog_feedback_item_checked = 2131231287;
        public static final int dialog_feedback_item_uncheck = 2131231288;
        public static final int dialog_vedio_ic = 2131231289;
        public static final int feedback_checkbox_selector = 2131231295;
        public static final int marquee_bg = 2131231501;
        public static final int picker_dialog_bg = 2131231722;
        public static final int rate_bg = 2131231727;
        public static final int rate_guide_star_select = 2131231729;
        public static final int rate_guide_star_unselect = 2131231730;
        public static final int red_package_arrow_left = 2131231734;
        public static final int shape_toast_bg = 2131231786;
        public static final int thank_dialog_bg = 2131231795;
        public static final int trans_select_ic = 2131231798;
        public static final int user_agree_confirm = 2131232011;
        public static final int user_agree_refuse = 2131232012;

        private drawable() {
        }
    }

    public static final class Ids {
        public static final int advertiser_text_view = 2131361880;
        public static final int Bold = 2131361801;
        public static final int bottom_to_top = 2131362303;
        public static final int center = 2131362345;
        public static final int checkbox = 2131362350;
        public static final int cta_button = 2131362409;
        public static final int cv_icon = 2131362413;
        public static final int fl_ad_container = 2131362493;
        public static final int Heavy = 2131361804;
        public static final int icon_image_view = 2131362574;
        public static final int left = 2131362724;
        public static final int left_to_right = 2131362726;
        public static final int media_view_container = 2131362960;
        public static final int none = 2131363022;
        public static final int options_view = 2131363036;
        public static final int progressBar = 2131363066;
        public static final int Regular = 2131361809;
        public static final int right = 2131363082;
        public static final int right_btn = 2131363084;
        public static final int right_to_left = 2131363087;
        public static final int star_rating_view = 2131363172;
        public static final int text = 2131363212;
        public static final int text_view = 2131363225;
        public static final int title = 2131363237;
        public static final int title_text_view = 2131363243;
        public static final int top_to_bottom = 2131363249;
        public static final int back_iamge = 2131362277;
        public static final int back_layout = 2131362278;
        public static final int body_text_view = 2131362301;

        private Ids() {
        }
    }

    public static final class layout {
        public static final int baselib_activity_custom_open = 2131558568;
        public static final int baselib_layout_loading = 2131558569;
        public static final int baselib_layout_native_ad = 2131558570;
        public static final int baselib_title_bar_layout = 2131558571;

        private layout() {
        }
    }

    public static final class raw {
        public static final int card = 2131820547;
        public static final int celebrate = 2131820550;
        public static final int ding = 2131820551;

        private raw() {
        }
    }

    public static final class string {
        public static final int ad_tip = 2131886111;
        public static final int app_name = 2131886290;
        public static final int network_error = 2131886578;
        public static final int no_googlemarket_tip = 2131886579;
        public static final int rate_guide_5star_title = 2131886617;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951664;
        public static final int BaseDialog = 2131951893;
        public static final int feedback_checkbox = 2131952485;
        public static final int FullScreenAppCompatTheme = 2131951902;
        public static final int FullScreenFloatingAppCompatTheme = 2131951903;
        public static final int MyCheckboxStyle = 2131951931;
        public static final int NoAnimation = 2131951932;
        public static final int OpenAdActivityTheme = 2131951933;
        public static final int PickerDialog = 2131951937;
        public static final int red_package_title_style = 2131952508;
        public static final int reward_dialog = 2131952509;
        public static final int spec_card_anni = 2131952510;
        public static final int Theme_Splash = 2131952172;
        public static final int Theme_Translucent_NoTitleBar = 2131952176;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] LotteryTaskItem = { 2130969437, 2130969557 };
        public static final int LotteryTaskItem_rewardContent = 0;
        public static final int LotteryTaskItem_taskTitle = 1;
        public static final int[] LotteryView = { 2130969104, 2130969234, 2130969361, 2130969362, 2130969459 };
        public static final int LotteryView_inner_round_card_color_default = 0;
        public static final int LotteryView_lottery_invalidate_times = 1;
        public static final int LotteryView_outer_small_circle_color_active = 2;
        public static final int LotteryView_outer_small_circle_color_default = 3;
        public static final int LotteryView_self_width_size_factor = 4;
        public static final int[] MarqueeViewStyle = { 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343 };
        public static final int MarqueeViewStyle_mvAnimDuration = 0;
        public static final int MarqueeViewStyle_mvDirection = 1;
        public static final int MarqueeViewStyle_mvFont = 2;
        public static final int MarqueeViewStyle_mvGravity = 3;
        public static final int MarqueeViewStyle_mvInterval = 4;
        public static final int MarqueeViewStyle_mvSingleLine = 5;
        public static final int MarqueeViewStyle_mvTextColor = 6;
        public static final int MarqueeViewStyle_mvTextSize = 7;
        public static final int[] PreferenceItem = { 2130969062, 2130969063, 2130969064, 2130969106, 2130969107, 2130969110, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414 };
        public static final int PreferenceItem_head_iconimage = 0;
        public static final int PreferenceItem_head_iconimage_bg = 1;
        public static final int PreferenceItem_head_text = 2;
        public static final int PreferenceItem_isDrawCircle = 3;
        public static final int PreferenceItem_isHeightAutoFit = 4;
        public static final int PreferenceItem_isVipItem = 5;
        public static final int PreferenceItem_pre_dividerHeight_show = 6;
        public static final int PreferenceItem_pre_iconImage = 7;
        public static final int PreferenceItem_pre_isHiddenBottomLine = 8;
        public static final int PreferenceItem_pre_isSegmentControlBtn = 9;
        public static final int PreferenceItem_pre_item_color = 10;
        public static final int PreferenceItem_pre_item_type = 11;
        public static final int PreferenceItem_pre_summaryText = 12;
        public static final int PreferenceItem_pre_titleBg = 13;
        public static final int PreferenceItem_pre_titleHeight = 14;
        public static final int PreferenceItem_pre_titleLogo = 15;
        public static final int PreferenceItem_pre_titleShowLogo = 16;
        public static final int PreferenceItem_pre_titleText = 17;
        public static final int PreferenceItem_pre_titleTextColor = 18;
        public static final int PreferenceItem_pre_titleTextIsBold = 19;
        public static final int PreferenceItem_pre_titleTextLineHeight = 20;
        public static final int PreferenceItem_pre_titleTextSize = 21;
        public static final int PreferenceItem_pre_title_back_key = 22;
        public static final int[] StrokeStyleable = { 2130969510, 2130969512 };
        public static final int StrokeStyleable_strokeColorMe = 0;
        public static final int StrokeStyleable_strokeWidthMe = 1;
        public static final int[] TitleBar = { 2130968683, 2130968695, 2130969438, 2130969439, 2130969440, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628 };
        public static final int TitleBar_back_icon = 0;
        public static final int TitleBar_background_color = 1;
        public static final int TitleBar_right_bg = 2;
        public static final int TitleBar_right_text = 3;
        public static final int TitleBar_right_text_drawable = 4;
        public static final int TitleBar_title_color = 5;
        public static final int TitleBar_title_font = 6;
        public static final int TitleBar_title_size = 7;
        public static final int TitleBar_title_text = 8;
        public static final int TitleBar_title_text_bold = 9;
        public static final int[] font = { 2130969256 };
        public static final int font_maru_type = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082688;
        public static final int network_security_config = 2132082691;

        private xml() {
        }
    }
}
