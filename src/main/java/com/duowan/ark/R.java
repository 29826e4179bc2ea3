package com.duowan.ark;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AsyncImageView = { 2130772213, 2130772214 };

        public static final int AsyncImageView_stubImage = 0;

        public static final int AsyncImageView_type = 1;

        public static final int[] FrameAnimationView = { 2130772287, 2130772288,
                2130772289 };

        public static final int FrameAnimationView_frame_animation = 0;

        public static final int FrameAnimationView_frame_scale = 2;

        public static final int FrameAnimationView_normal_drawable = 1;

    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131361803;

        public static final int AppTheme = 2131361937;

        public static final int anr_dialog_theme = 2131362154;

    }

    public static final class string {
        private string() {
        }

        public static final int umeng_common_action_cancel = 2131296276;

        public static final int umeng_common_action_continue = 2131296277;

        public static final int umeng_common_action_info_exist = 2131296278;

        public static final int umeng_common_action_pause = 2131296279;

        public static final int umeng_common_download_failed = 2131296280;

        public static final int umeng_common_download_finish = 2131296281;

        public static final int umeng_common_download_notification_prefix = 2131296282;

        public static final int umeng_common_info_interrupt = 2131296283;

        public static final int umeng_common_network_break_alert = 2131296284;

        public static final int umeng_common_patch_finish = 2131296285;

        public static final int umeng_common_start_download_notification = 2131296286;

        public static final int umeng_common_start_patch_notification = 2131296287;

        public static final int umeng_fb_back = 2131296288;

        public static final int umeng_fb_contact_info = 2131296289;

        public static final int umeng_fb_contact_info_hint = 2131296290;

        public static final int umeng_fb_contact_title = 2131296291;

        public static final int umeng_fb_contact_update_at = 2131296292;

        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131296293;

        public static final int umeng_fb_notification_content_formatter_single_msg = 2131296294;

        public static final int umeng_fb_notification_ticker_text = 2131296295;

        public static final int umeng_fb_reply_content_default = 2131296296;

        public static final int umeng_fb_reply_content_hint = 2131296297;

        public static final int umeng_fb_reply_date_default = 2131296298;

        public static final int umeng_fb_send = 2131296299;

        public static final int umeng_fb_title = 2131296300;

        public static final int contents_contact = 2131296365;

        public static final int contents_email = 2131296366;

        public static final int contents_location = 2131296367;

        public static final int contents_phone = 2131296368;

        public static final int contents_sms = 2131296369;

        public static final int contents_text = 2131296370;

        public static final int description_none = 2131296377;

        public static final int dialog_anr_btn_cancel_text = 2131296378;

        public static final int dialog_anr_btn_wait_text = 2131296379;

        public static final int dialog_anr_title = 2131296380;

        public static final int file_downloading = 2131296402;

        public static final int ids_str_button_cancel = 2131296443;

        public static final int ids_str_button_ok = 2131296444;

        public static final int msg_default_status = 2131296481;

        public static final int network_error = 2131296485;

        public static final int none = 2131296491;

        public static final int set_network = 2131296532;

        public static final int str_date_format = 2131296537;

        public static final int str_day_before_yesterday = 2131296538;

        public static final int str_short_date_format = 2131296539;

        public static final int str_time_format = 2131296540;

        public static final int str_today = 2131296541;

        public static final int str_yesterday = 2131296542;

        public static final int sysmsg_fmt0 = 2131296553;

        public static final int sysmsg_fmt1 = 2131296554;

        public static final int sysmsg_fmt2 = 2131296555;

        public static final int sysmsg_fmt3 = 2131296556;

        public static final int sysmsg_fmt4 = 2131296557;

        public static final int umeng_fb_powered_by = 2131296568;

    }

    public static final class raw {
        private raw() {
        }

        public static final int admin_tpl = 2131165184;

        public static final int index_tpl = 2131165188;

    }

    public static final class layout {
        private layout() {
        }

        public static final int ark_root_view = 2130968605;

        public static final int dialog_anr_dislay_layout = 2130968622;

        public static final int fragment_tab = 2130968629;

        public static final int umeng_common_download_notification = 2130968824;

    }

    public static final class id {
        private id() {
        }

		public static final int FIT_XY = 2131558524;
		public static final int WRAP_CONTENT = 2131558525;
		public static final int addReflection = 2131558493;
		public static final int adjustWidth = 2131558494;
		public static final int ark_app = 2131558622;
		public static final int ark_back = 2131558621;
		public static final int ark_button = 2131558625;
		public static final int ark_content = 2131558626;
		public static final int ark_search = 2131558624;
		public static final int ark_title = 2131558623;
		public static final int ark_title_bar = 2131558620;
		public static final int circle = 2131558495;
		public static final int dialog_anr_bottom_ll = 2131558681;
		public static final int dialog_anr_cancel_btn = 2131558683;
		public static final int dialog_anr_content_text = 2131558680;
		public static final int dialog_anr_scroll_v = 2131558679;
		public static final int dialog_anr_title = 2131558678;
		public static final int dialog_anr_wait_btn = 2131558682;
		public static final int normal = 2131558477;
		public static final int umeng_common_notification = 2131559480;
		public static final int umeng_common_notification_controller = 2131559477;
		public static final int umeng_common_progress_bar = 2131559482;
		public static final int umeng_common_progress_text = 2131559476;
		public static final int umeng_common_rich_notification_cancel = 2131559479;
		public static final int umeng_common_rich_notification_continue = 2131559478;
		public static final int umeng_common_title = 2131559481;
    }

    public static final class drawable {
        private drawable() {
        }

		public static final int ark_background_title_bar = 2130837587;
		public static final int background_title_bar_item = 2130837594;
		public static final int button_back_normal = 2130837599;
		public static final int button_back_pressed = 2130837600;
		public static final int button_normal = 2130837601;
		public static final int button_pressed = 2130837602;
		public static final int button_search_normal = 2130837603;
		public static final int button_search_pressed = 2130837604;
		public static final int icon_download = 2130837741;
		public static final int pressed = 2130837840;
		public static final int state_button_ark = 2130837909;
		public static final int state_button_back_ark = 2130837910;
		public static final int state_button_search = 2130837911;
		public static final int umeng_common_gradient_orange = 2130837921;
		public static final int umeng_common_gradient_red = 2130837922;

    }

    public static final class dimen {
        private dimen() {
        }

		public static final int header_refresh_text_size = 2131232700;
		public static final int header_refresh_time_text_size = 2131232701;
		public static final int header_text_margin_left = 2131232702;

    }

    public static final class color {
        private color() {
        }

		public static final int actionbar_blue = 2131492871;
		public static final int dialog_blue = 2131492953;
		public static final int preview_black = 2131492978;
		public static final int text_black = 2131492997;
		public static final int text_black_for_name = 2131492998;
		public static final int text_blue = 2131492999;
		public static final int text_green = 2131493000;
		public static final int text_light_black = 2131493001;
		public static final int text_light_white = 2131493002;
		public static final int text_lighter_black = 2131493003;
		public static final int text_lighter_white = 2131493004;
		public static final int text_red = 2131493005;
		public static final int text_white = 2131493006;
		public static final int transparent = 2131493009;
		public static final int transparent_black = 2131493010;
		public static final int transparent_half = 2131493011;
		public static final int umeng_fb_color_btn_normal = 2131493012;
		public static final int umeng_fb_color_btn_pressed = 2131493013;
		public static final int videoshow_transparent = 2131493014;
		public static final int white = 2131493015;

    }

    public static final class attr {
        private attr() {
        }

		public static final int frame_animation = 2130772287;
		public static final int frame_scale = 2130772289;
		public static final int normal_drawable = 2130772288;
		public static final int stubImage = 2130772213;
		public static final int type = 2130772214;

    }

    public static final class anim {
        private anim() {
        }

		public static final int umeng_fb_slide_in_from_left = 2131034129;
		public static final int umeng_fb_slide_in_from_right = 2131034130;
		public static final int umeng_fb_slide_out_from_left = 2131034131;
		public static final int umeng_fb_slide_out_from_right = 2131034132;

    }

}
