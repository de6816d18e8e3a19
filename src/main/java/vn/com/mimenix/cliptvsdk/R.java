package vn.com.mimenix.cliptvsdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int enter = 2130771998;
        public static final int exit = 2130771999;
        public static final int pop_enter = 2130772011;
        public static final int pop_exit = 2130772012;
        public static final int translate_enter = 2130772021;
        public static final int translate_exit = 2130772022;

        private anim() {
        }
    }

    public static final class color {
        public static final int actionbar_color = 2131099675;
        public static final int bg_button = 2131099689;
        public static final int black = 2131099717;
        public static final int black_80 = 2131099718;
        public static final int black_gray = 2131099720;
        public static final int colorAccent = 2131099792;
        public static final int colorPrimary = 2131099794;
        public static final int colorPrimaryDark = 2131099795;
        public static final int gray = 2131099945;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165270;
        public static final int activity_vertical_margin = 2131165271;
        public static final int margin_16dp = 2131165569;
        public static final int margin_high = 2131165580;
        public static final int margin_normal = 2131165593;
        public static final int margin_small = 2131165596;
        public static final int min_button_width = 2131165670;
        public static final int min_button_width_x2 = 2131165672;
        public static final int padding_clear_text = 2131165890;
        public static final int padding_standart_normal = 2131165912;
        public static final int padding_standart_small = 2131165913;
        public static final int text_content = 2131166045;
        public static final int ts_title = 2131166115;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back_navigation = 2131230832;
        public static final int bg_button = 2131230877;
        public static final int border_edittext = 2131231040;
        public static final int close = 2131231186;
        public static final int ic_phone_edittext = 2131231748;
        public static final int ic_window_close_black_24dp = 2131231899;
        public static final int lock = 2131231938;
        public static final int text_selector = 2131232161;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_navigation_fake = 2131296396;
        public static final int btn_continue = 2131296542;
        public static final int btn_resendotp = 2131296608;
        public static final int clear_register_username = 2131296726;
        public static final int clear_text_phone = 2131296741;
        public static final int close_navigation_fake = 2131296753;
        public static final int container = 2131296808;
        public static final int drawer_layout = 2131296899;
        public static final int et_otp = 2131296994;
        public static final int et_register_phone = 2131297005;
        public static final int logo_edt = 2131297570;
        public static final int message = 2131297625;
        public static final int relative_otp = 2131297908;
        public static final int root_view = 2131297969;
        public static final int show_email_or_phone = 2131298032;
        public static final int tittle = 2131298258;
        public static final int toolbar = 2131298263;
        public static final int username_logo = 2131298674;
        public static final int view = 2131298700;
        public static final int view1 = 2131298701;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_sdkhome = 2131492949;
        public static final int layout_content = 2131493403;
        public static final int sdk_confirm_fragment = 2131493626;
        public static final int sdk_login_fragment = 2131493627;

        private layout() {
        }
    }

    public static final class string {
        public static final int ads_campaignid = 2131820613;
        public static final int ads_channelid = 2131820615;
        public static final int app_name = 2131820636;
        public static final int appid = 2131820639;
        public static final int client_key = 2131820795;
        public static final int confirm_login_title = 2131820882;
        public static final int continue_button = 2131820928;
        public static final int error_request = 2131821025;
        public static final int error_to_connect_server = 2131821028;
        public static final int ga_id = 2131821138;
        public static final int header_message = 2131821175;
        public static final int iosversion = 2131821266;
        public static final int loading = 2131821312;
        public static final int login_error = 2131821321;
        public static final int login_mail_phone = 2131821336;
        public static final int login_title_bar = 2131821346;
        public static final int merchantid = 2131821387;
        public static final int message_update_mail_phone = 2131821405;
        public static final int not_login = 2131821509;
        public static final int otp_code = 2131821547;
        public static final int otp_empty = 2131821548;
        public static final int partnerid = 2131821559;
        public static final int phone_empty = 2131821605;
        public static final int phone_format_error = 2131821606;
        public static final int platform = 2131821621;
        public static final int refcode = 2131821676;
        public static final int resend_otp = 2131821729;
        public static final int result_null = 2131821739;
        public static final int secret_key = 2131821761;
        public static final int title_login = 2131821879;

        private string() {
        }
    }

    public static final class style {
        public static final int AppThemeSDKClipTV = 2131886093;

        private style() {
        }
    }
}
