package vn.ralrerio.sdk;

public final class R {

    public static final class attr {
        public static final int acAdSize = 2130968581;
        public static final int acAdUnitId = 2130968582;
        public static final int aus_loading_frame_auto_start = 2130968665;
        public static final int aus_loading_frame_base_alpha = 2130968666;
        public static final int aus_loading_frame_base_color = 2130968667;
        public static final int aus_loading_frame_clip_to_children = 2130968668;
        public static final int aus_loading_frame_colored = 2130968669;
        public static final int aus_loading_frame_direction = 2130968670;
        public static final int aus_loading_frame_dropoff = 2130968671;
        public static final int aus_loading_frame_duration = 2130968672;
        public static final int aus_loading_frame_fixed_height = 2130968673;
        public static final int aus_loading_frame_fixed_width = 2130968674;
        public static final int aus_loading_frame_height_ratio = 2130968675;
        public static final int aus_loading_frame_highlight_alpha = 2130968676;
        public static final int aus_loading_frame_highlight_color = 2130968677;
        public static final int aus_loading_frame_intensity = 2130968678;
        public static final int aus_loading_frame_repeat_count = 2130968679;
        public static final int aus_loading_frame_repeat_delay = 2130968680;
        public static final int aus_loading_frame_repeat_mode = 2130968681;
        public static final int aus_loading_frame_shape = 2130968682;
        public static final int aus_loading_frame_start_delay = 2130968683;
        public static final int aus_loading_frame_tilt = 2130968684;
        public static final int aus_loading_frame_width_ratio = 2130968685;
        public static final int template = 2130969915;

        private attr() {
        }
    }

    public static final class color {
        public static final int placeholder = 2131100092;
        public static final int white = 2131100192;
        public static final int cta_button = 2131099878;

        private color() {
        }
    }

    public static final class drawable {
        public static final int aiactiv_ad_logo = 2131230823;
        public static final int ant_layout_border = 2131230825;
        public static final int shimmer_border = 2131232138;
        public static final int ic_play = 2131231749;
        public static final int ic_pause = 2131231744;
        public static final int ic_replay = 2131231785;
        public static final int ic_mute = 2131231718;
        public static final int ic_unmute = 2131231858;

        private drawable() {
        }
    }

    public static final class id {
        public static final int top_to_bottom = 2131298271;
        public static final int linear = 2131297439;
        public static final int ant_container = 2131296369;
        public static final int ant_error = 2131296372;
        public static final int ant_layout_container = 2131296374;
        public static final int ant_cta = 2131296370;
        public static final int ant_description = 2131296371;
        public static final int ant_icon = 2131296373;
        public static final int ant_main_image = 2131296375;
        public static final int ant_sponsor = 2131296376;
        public static final int ant_title = 2131296377;
        public static final int radial = 2131297849;
        public static final int reverse = 2131297934;
        public static final int restart = 2131297933;
        public static final int bottom_to_top = 2131296432;
        public static final int left_to_right = 2131297422;
        public static final int right_to_left = 2131297941;
        public static final int MEDIUM = 2131296269;
        public static final int FULL_BANNER = 2131296264;
        public static final int LARGE_BANNER = 2131296267;
        public static final int DEFAULT = 2131296263;
        public static final int VIDEO = 2131296281;
        public static final int BANNER = 2131296258;
        public static final int ARTICLE = 2131296257;
        public static final int MEDIUM_RECTANGLE = 2131296270;
        public static final int RECTANGLE = 2131296273;

        private id() {
        }
    }

    public static final class layout {
        public static final int ant_article_template_view = 2131492965;
        public static final int ant_default_template_view = 2131492966;
        public static final int ant_medium_template_view = 2131492967;

        private layout() {
        }
    }

    public static final class string {
        public static final int no_available_ad = 2131821496;
        public static final int ant_aiactiv_logo = 2131820625;
        public static final int ant_cta_button = 2131820626;
        public static final int ant_description_placeholder = 2131820627;
        public static final int ant_icon = 2131820628;
        public static final int ant_main_image = 2131820629;
        public static final int ant_sponsor_placeholder = 2131820630;
        public static final int ant_title_placeholder = 2131820631;
        public static final int config_ad_network_host = 2131820863;
        public static final int config_analytics_host = 2131820864;
        public static final int config_analytics_version = 2131820865;

        private string() {
        }
    }

    public static final class styleable {
        public static final int BaseAdView_acAdSize = 0;
        public static final int BaseAdView_acAdUnitId = 1;
        public static final int LoadingFrameLayout_aus_loading_frame_auto_start = 0;
        public static final int LoadingFrameLayout_aus_loading_frame_base_alpha = 1;
        public static final int LoadingFrameLayout_aus_loading_frame_base_color = 2;
        public static final int LoadingFrameLayout_aus_loading_frame_clip_to_children = 3;
        public static final int LoadingFrameLayout_aus_loading_frame_colored = 4;
        public static final int LoadingFrameLayout_aus_loading_frame_direction = 5;
        public static final int LoadingFrameLayout_aus_loading_frame_dropoff = 6;
        public static final int LoadingFrameLayout_aus_loading_frame_duration = 7;
        public static final int LoadingFrameLayout_aus_loading_frame_fixed_height = 8;
        public static final int LoadingFrameLayout_aus_loading_frame_fixed_width = 9;
        public static final int LoadingFrameLayout_aus_loading_frame_height_ratio = 10;
        public static final int LoadingFrameLayout_aus_loading_frame_highlight_alpha = 11;
        public static final int LoadingFrameLayout_aus_loading_frame_highlight_color = 12;
        public static final int LoadingFrameLayout_aus_loading_frame_intensity = 13;
        public static final int LoadingFrameLayout_aus_loading_frame_repeat_count = 14;
        public static final int LoadingFrameLayout_aus_loading_frame_repeat_delay = 15;
        public static final int LoadingFrameLayout_aus_loading_frame_repeat_mode = 16;
        public static final int LoadingFrameLayout_aus_loading_frame_shape = 17;
        public static final int LoadingFrameLayout_aus_loading_frame_start_delay = 18;
        public static final int LoadingFrameLayout_aus_loading_frame_tilt = 19;
        public static final int LoadingFrameLayout_aus_loading_frame_width_ratio = 20;
        public static final int NativeAdTemplateView_template = 0;
        public static final int[] BaseAdView = {2130968581, 2130968582};
        public static final int[] LoadingFrameLayout = {2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685};
        public static final int[] NativeAdTemplateView = {2130969915};

        private styleable() {
        }
    }

    private R() {
    }
}
