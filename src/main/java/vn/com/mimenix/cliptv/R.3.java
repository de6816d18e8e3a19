package vn.com.mimenix.cliptv;

public final class R {

    public static final class string {
        private string() {}

        public static final int please_cancel_service_package=0x7f110437;
        public static final int popup_error_title=0x7f110438;
        public static final int price_package_cb=0x7f11044d;
        public static final int price_package_gd=0x7f11044e;
        public static final int price_package_k=0x7f11044f;
        public static final int program_live=0x7f110451;
        public static final int program_schedure=0x7f110452;
        public static final int project_id=0x7f110453;
        public static final int quality=0x7f11045a;
        public static final int quality_tablet=0x7f11045b;
        public static final int rb0_5=0x7f11045d;
        public static final int rb0_75=0x7f11045e;
        public static final int rb1=0x7f11045f;
        public static final int rb1_25=0x7f110460;
        public static final int rb1_75=0x7f110461;
        public static final int recharge_change=0x7f110467;
        public static final int recharge_now=0x7f11046a;
        public static final int refcode=0x7f11046c;
        public static final int refresh_token=0x7f11046d;
        public static final int register=0x7f11046e;
        public static final int register_on_other_device=0x7f11048a;
        public static final int register_package_text=0x7f11048b;
        public static final int register_payment_label=0x7f11048d;
        public static final int relate_news=0x7f110495;
        public static final int relate_video=0x7f110496;
        public static final int remove_all=0x7f110499;
        public static final int repassword_title=0x7f11049b;
        public static final int report_title=0x7f11049c;
        public static final int resend_code=0x7f11049f;
        public static final int resend_otp_code=0x7f1104a2;
        public static final int resend_otp_create_password_fail=0x7f1104a3;
        public static final int resend_otp_create_password_success=0x7f1104a4;
        public static final int resend_otp_verify_otp=0x7f1104a6;
        public static final int retry=0x7f1104ac;
        public static final int retry_login_button_text=0x7f1104ad;
        public static final int retry_login_text=0x7f1104ae;
        public static final int rotate_continue=0x7f1104af;
        public static final int rotate_to_have_gift=0x7f1104b0;
        public static final int rule=0x7f1104b1;
        public static final int rule_hot_summer=0x7f1104b2;
        public static final int rule_str=0x7f1104b3;
        public static final int say_no=0x7f1104b9;
        public static final int say_yes=0x7f1104ba;
        public static final int search=0x7f1104bb;
        public static final int season1=0x7f1104bd;
        public static final int season2=0x7f1104be;
        public static final int season4=0x7f1104bf;
        public static final int season5=0x7f1104c0;
        public static final int see_all=0x7f1104c3;
        public static final int see_more=0x7f1104c4;
        public static final int select_package_payment=0x7f1104c5;
        public static final int select_package_payment_title=0x7f1104c6;
        public static final int select_season_label=0x7f1104c7;
        public static final int send_back=0x7f1104c8;
        public static final int send_report_button=0x7f1104c9;
        public static final int send_to_friends=0x7f1104ca;
        public static final int serial_film=0x7f1104cb;
        public static final int service_name=0x7f1104ce;
        public static final int service_pack=0x7f1104cf;
        public static final int share=0x7f1104d1;
        public static final int share_fb=0x7f1104d2;
        public static final int show_all=0x7f1104d3;
        public static final int size_sub=0x7f1104d4;
        public static final int slogan=0x7f1104d6;
        public static final int slogan_clip=0x7f1104d7;
        public static final int speed_player=0x7f1104dc;
        public static final int spin_error=0x7f1104dd;
        public static final int step1=0x7f1104df;
        public static final int step2=0x7f1104e0;
        public static final int step3=0x7f1104e1;
        public static final int storage_permission_denied=0x7f1104e2;
        public static final int sub=0x7f1104e3;
        public static final int sub_tieng_anh=0x7f1104e4;
        public static final int sub_tieng_viet=0x7f1104e5;
        public static final int subscribe_package=0x7f1104e6;
        public static final int success=0x7f1104e7;
        public static final int suggest=0x7f1104ea;
        public static final int suggest_package_title_toolbar=0x7f1104eb;
        public static final int suggest_payment_month_label=0x7f1104ec;
        public static final int suggest_title=0x7f1104ed;
        public static final int supplier=0x7f1104ef;
        public static final int support=0x7f1104f2;
        public static final int support_switchboard=0x7f1104f4;
        public static final int supported_devices=0x7f1104f5;
        public static final int tap_film=0x7f1104f7;
        public static final int teacher=0x7f1104f8;
        public static final int telco_notify_label=0x7f1104f9;
        public static final int telco_payment_expired=0x7f1104fa;
        public static final int tell_support=0x7f1104fb;
        public static final int text=0x7f1104fc;
        public static final int text_biometric=0x7f1104fd;
        public static final int text_button_course_register=0x7f1104fe;
        public static final int text_button_k_register=0x7f1104ff;
        public static final int text_button_register=0x7f110500;
        public static final int text_change_info_acc=0x7f110501;
        public static final int text_conten_change_package=0x7f110502;
        public static final int text_conten_change_package1=0x7f110503;
        public static final int text_create_new_acc=0x7f110504;
        public static final int text_description_excellent_vote=0x7f110505;
        public static final int text_description_normal_vote=0x7f110506;
        public static final int text_description_not_vote=0x7f110507;
        public static final int text_description_very_bad_vote=0x7f110508;
        public static final int text_description_very_nice_vote=0x7f110509;
        public static final int text_description_well_okay_vote=0x7f11050a;
        public static final int text_device_box=0x7f11050b;
        public static final int text_empty_layout_calendar_schedule=0x7f11050c;
        public static final int text_end=0x7f11050d;
        public static final int text_end1=0x7f11050e;
        public static final int text_end3=0x7f11050f;
        public static final int text_filter_result=0x7f110510;
        public static final int text_have_not_rated=0x7f110511;
        public static final int text_have_rated=0x7f110512;
        public static final int text_have_voted=0x7f110513;
        public static final int text_input_code_vip_another=0x7f110514;
        public static final int text_may_be_your_like=0x7f110515;
        public static final int text_monitor_children=0x7f110516;
        public static final int text_nap_tien=0x7f110517;
        public static final int text_no_vi=0x7f110518;
        public static final int text_notice_input_password_screen=0x7f110519;
        public static final int text_number_phone=0x7f11051a;
        public static final int text_number_phone_login=0x7f11051b;
        public static final int text_ok=0x7f11051c;
        public static final int text_package_enday=0x7f11051d;
        public static final int text_package_enday_2=0x7f11051e;
        public static final int text_profile=0x7f11051f;
        public static final int text_question_device_2=0x7f110520;
        public static final int text_question_device_3=0x7f110521;
        public static final int text_register_new=0x7f110522;
        public static final int text_register_success=0x7f110523;
        public static final int text_return_home=0x7f110524;
        public static final int text_service_support=0x7f110525;
        public static final int text_size_big=0x7f110526;
        public static final int text_size_medium=0x7f110527;
        public static final int text_size_small=0x7f110528;
        public static final int text_suggest_support=0x7f110529;
        public static final int text_title_login=0x7f11052a;
        public static final int text_title_otp=0x7f11052b;
        public static final int text_watch_again_video=0x7f11052c;
        public static final int thanks_for_rotate=0x7f11052d;
        public static final int time_left=0x7f110530;
        public static final int title_activity_other_ip=0x7f110532;
        public static final int title_copy=0x7f110533;
        public static final int title_header_search_Film=0x7f110534;
        public static final int title_header_search_show=0x7f110535;
        public static final int title_header_search_video=0x7f110536;
        public static final int title_sub_name_clip=0x7f110539;
        public static final int toast_err_logout_device=0x7f11053a;
        public static final int today=0x7f11053b;
        public static final int token_notify=0x7f11053c;
        public static final int traile=0x7f11053d;
        public static final int trailer=0x7f11053e;
        public static final int try_again_hot_summer=0x7f110543;
        public static final int turn_back=0x7f110544;
        public static final int tutorial_calendar_button=0x7f110545;
        public static final int tutorial_favourite_button=0x7f110546;
        public static final int tutorial_favourite_channel_button=0x7f110547;
        public static final int tutorial_report_button=0x7f110548;
        public static final int tutorial_season_button=0x7f110549;
        public static final int tutorial_settings_button=0x7f11054a;
        public static final int tutorial_share_button=0x7f11054b;
        public static final int tutorial_string=0x7f11054c;
        public static final int tutorial_watched_button=0x7f11054d;
        public static final int tv_attention=0x7f11054e;
        public static final int tv_cancel=0x7f11054f;
        public static final int tv_cancel_otp=0x7f110550;
        public static final int tv_confirm_otp=0x7f110551;
        public static final int tv_program_current=0x7f110552;
        public static final int tv_program_past=0x7f110553;
        public static final int tv_reason_cancel=0x7f110554;
        public static final int tv_waiting_tvprogram_end_message=0x7f110555;
        public static final int tv_waiting_tvprogram_message=0x7f110556;
        public static final int txt_continues=0x7f110557;
        public static final int txt_login=0x7f110559;
        public static final int txt_other_ip_warning=0x7f11055a;
        public static final int txt_previous=0x7f11055b;
        public static final int txt_retry=0x7f11055c;
        public static final int type=0x7f11055f;
        public static final int un_fav_success=0x7f11056f;
        public static final int unit_of_money=0x7f110571;
        public static final int unknow=0x7f110572;
        public static final int unlike=0x7f110573;
        public static final int upgrade_gp_service=0x7f110585;
        public static final int upgrade_package_button=0x7f110586;
        public static final int upgrade_to_googleplay_services=0x7f110587;
        public static final int url_cliptv=0x7f110588;
        public static final int url_intro=0x7f110589;
        public static final int url_nhacvn=0x7f11058a;
        public static final int url_qa=0x7f11058b;
        public static final int url_quyche=0x7f11058c;
        public static final int url_streaming_empty=0x7f11058d;
        public static final int url_waka=0x7f11058e;
        public static final int validate_device_fail=0x7f11059b;
        public static final int value_transaction=0x7f11059c;
        public static final int version_app=0x7f1105a1;
        public static final int video=0x7f1105a3;
        public static final int vip_require_content=0x7f1105a4;
        public static final int vote=0x7f1105a5;
        public static final int warning_not_support_replay=0x7f1105a7;
        public static final int warning_text=0x7f1105a8;
        public static final int watch_film=0x7f1105a9;
        public static final int watcher=0x7f1105aa;
        public static final int watcher_1=0x7f1105ab;
        public static final int watchered=0x7f1105ac;
        public static final int write_a_comment=0x7f1105ae;
        public static final int wrong_account=0x7f1105af;
        public static final int wrong_otp_1=0x7f1105b0;
        public static final int wrong_otp_2=0x7f1105b1;
        public static final int wrong_otp_3=0x7f1105b2;
        public static final int xiaomi_device_congrat=0x7f1105b3;
        public static final int you_signed_up=0x7f1105b4;
        public static final int you_vote=0x7f1105b5;
        public static final int your_vote=0x7f1105b6;
        public static final int zpAppId=0x7f1105b7;
    }
    public static final class style {
        private style() {}

        public static final int AppTheme=0x7f120008;
        public static final int AppTheme_Base=0x7f12000a;
        public static final int AppTheme_NoActionBar=0x7f12000b;
        public static final int Base_Theme_DesignDemo=0x7f12005c;
        public static final int BottomDialog=0x7f1200e8;
        public static final int CollapsedAppBar=0x7f1200f0;
        public static final int CollapsedAppBarTablet=0x7f1200f1;
        public static final int CustomColorRadioButton=0x7f1200fa;
        public static final int CustomDialogTheme=0x7f1200fb;
        public static final int CustomProgressBar=0x7f1200fc;
        public static final int CustomSwitch=0x7f1200fd;
        public static final int EditTextInScreenHavePassword=0x7f1200fe;
        public static final int ExpandedAppBar=0x7f120108;
        public static final int ExpandedAppBarTablet=0x7f120109;
        public static final int ExpandedAppBar_Package=0x7f12010a;
        public static final int FullScreen=0x7f12010c;
        public static final int HomeTheme=0x7f12010d;
        public static final int MediaController_SeekBar=0x7f12011e;
        public static final int NoCapsTextAppearance=0x7f12012d;
        public static final int NoCapsTextAppearanceKOL=0x7f12012e;
        public static final int SplashTheme=0x7f120197;
        public static final int TextAccountInfo=0x7f1201a4;
        public static final int TextInputCode=0x7f12020f;
        public static final int TextTitleHomeRowObject=0x7f120210;
        public static final int TextTitleHomeRowObject1=0x7f120211;
        public static final int TextTitleMatYourlike=0x7f120212;
        public static final int TextTitleSeasonShow=0x7f120213;
        public static final int ThemeOverlay_AppTheme_TextInputEditText_Outlined=0x7f120279;
        public static final int Theme_AppCompat_NoActionBar_NoAnimation=0x7f12022b;
        public static final int Theme_CastVideosDark=0x7f12022e;
        public static final int Theme_DesignDemo=0x7f120235;
        public static final int Theme_DesignDemo2=0x7f120236;
        public static final int Theme_DesignDemo3=0x7f120237;
        public static final int Theme_Dialog=0x7f1202a4;
        public static final int Theme_Dialog_40=0x7f1202a5;
        public static final int Theme_Dialog_60=0x7f1202a6;
        public static final int Theme_Dialog_60_NoTitle=0x7f1202a7;
        public static final int Theme_Dialog_70=0x7f1202a8;
        public static final int Theme_Dialog_NoTitle=0x7f1202a9;
        public static final int Theme_Transparent=0x7f12026f;
        public static final int Transparent=0x7f1202aa;
        public static final int TransparentO=0x7f1202ab;
        public static final int Transparent_detail_screen=0x7f1202ad;
        public static final int WelcomeTheme=0x7f1202ae;
        public static final int checkBoxStyle=0x7f120373;
        public static final int standardTabLayout=0x7f120380;
        public static final int standardTabLayoutPhone=0x7f120381;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] ArcProgress={
            0x7f040049, 0x7f04004a, 0x7f04004b, 0x7f04004c,
            0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f040050,
            0x7f040051, 0x7f040052, 0x7f040053, 0x7f040054,
            0x7f040055
        };
        public static final int ArcProgress_arc_angle=0;
        public static final int ArcProgress_arc_bottom_text=1;
        public static final int ArcProgress_arc_bottom_text_size=2;
        public static final int ArcProgress_arc_finished_color=3;
        public static final int ArcProgress_arc_max=4;
        public static final int ArcProgress_arc_progress=5;
        public static final int ArcProgress_arc_stroke_width=6;
        public static final int ArcProgress_arc_suffix_text=7;
        public static final int ArcProgress_arc_suffix_text_padding=8;
        public static final int ArcProgress_arc_suffix_text_size=9;
        public static final int ArcProgress_arc_text_color=10;
        public static final int ArcProgress_arc_text_size=11;
        public static final int ArcProgress_arc_unfinished_color=12;
        public static final int[] CircleProgress={
            0x7f040125, 0x7f040126, 0x7f040127, 0x7f040128,
            0x7f04012b, 0x7f04012c, 0x7f04012d, 0x7f04012e
        };
        public static final int CircleProgress_circle_finished_color=0;
        public static final int CircleProgress_circle_max=1;
        public static final int CircleProgress_circle_prefix_text=2;
        public static final int CircleProgress_circle_progress=3;
        public static final int CircleProgress_circle_suffix_text=4;
        public static final int CircleProgress_circle_text_color=5;
        public static final int CircleProgress_circle_text_size=6;
        public static final int CircleProgress_circle_unfinished_color=7;
        public static final int[] CircularSeekbar1={
            0x7f040123, 0x7f040124, 0x7f040129, 0x7f04012a,
            0x7f04012f, 0x7f040130, 0x7f04020d, 0x7f040348,
            0x7f04034c, 0x7f040362, 0x7f0403b9, 0x7f040400,
            0x7f040402, 0x7f040403, 0x7f040405, 0x7f040406,
            0x7f040407, 0x7f040408, 0x7f04041f, 0x7f0404f7,
            0x7f0405b3
        };
        public static final int CircularSeekbar1_circle_color=0;
        public static final int CircularSeekbar1_circle_fill=1;
        public static final int CircularSeekbar1_circle_progress_color=2;
        public static final int CircularSeekbar1_circle_stroke_width=3;
        public static final int CircularSeekbar1_circle_x_radius=4;
        public static final int CircularSeekbar1_circle_y_radius=5;
        public static final int CircularSeekbar1_end_angle_custom=6;
        public static final int CircularSeekbar1_lock_enabled=7;
        public static final int CircularSeekbar1_maintain_equal_circle=8;
        public static final int CircularSeekbar1_max=9;
        public static final int CircularSeekbar1_move_outside_circle=10;
        public static final int CircularSeekbar1_pointer_alpha_ontouch=11;
        public static final int CircularSeekbar1_pointer_color_custom=12;
        public static final int CircularSeekbar1_pointer_halo_border_width=13;
        public static final int CircularSeekbar1_pointer_halo_color_custom=14;
        public static final int CircularSeekbar1_pointer_halo_color_ontouch=15;
        public static final int CircularSeekbar1_pointer_halo_width=16;
        public static final int CircularSeekbar1_pointer_radius=17;
        public static final int CircularSeekbar1_progress=18;
        public static final int CircularSeekbar1_start_angle_custom=19;
        public static final int CircularSeekbar1_use_custom_radii=20;
        public static final int[] DonutProgress={
            0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc,
            0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0,
            0x7f0401d1, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4,
            0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8,
            0x7f0401d9, 0x7f0401da
        };
        public static final int DonutProgress_donut_background_color=0;
        public static final int DonutProgress_donut_circle_starting_degree=1;
        public static final int DonutProgress_donut_finished_color=2;
        public static final int DonutProgress_donut_finished_stroke_width=3;
        public static final int DonutProgress_donut_inner_bottom_text=4;
        public static final int DonutProgress_donut_inner_bottom_text_color=5;
        public static final int DonutProgress_donut_inner_bottom_text_size=6;
        public static final int DonutProgress_donut_inner_drawable=7;
        public static final int DonutProgress_donut_max=8;
        public static final int DonutProgress_donut_prefix_text=9;
        public static final int DonutProgress_donut_progress=10;
        public static final int DonutProgress_donut_show_text=11;
        public static final int DonutProgress_donut_suffix_text=12;
        public static final int DonutProgress_donut_text=13;
        public static final int DonutProgress_donut_text_color=14;
        public static final int DonutProgress_donut_text_size=15;
        public static final int DonutProgress_donut_unfinished_color=16;
        public static final int DonutProgress_donut_unfinished_stroke_width=17;
        public static final int[] DotsIndicator={
            0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de,
            0x7f0401df, 0x7f0401e0, 0x7f0401e3, 0x7f040425,
            0x7f0404ac
        };
        public static final int DotsIndicator_dotsClickable=0;
        public static final int DotsIndicator_dotsColor=1;
        public static final int DotsIndicator_dotsCornerRadius=2;
        public static final int DotsIndicator_dotsElevation=3;
        public static final int DotsIndicator_dotsSize=4;
        public static final int DotsIndicator_dotsSpacing=5;
        public static final int DotsIndicator_dotsWidthFactor=6;
        public static final int DotsIndicator_progressMode=7;
        public static final int DotsIndicator_selectedDotColor=8;
        public static final int[] MultiViewPager={
            0x0101011f, 0x01010120, 0x7f04034d
        };
        public static final int MultiViewPager_android_maxHeight=1;
        public static final int MultiViewPager_android_maxWidth=0;
        public static final int MultiViewPager_matchChildWidth=2;
        public static final int[] ProgressCircle={
            0x7f040286, 0x7f040287, 0x7f040288, 0x7f040289,
            0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f04028d,
            0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291,
            0x7f040292, 0x7f040293, 0x7f040294, 0x7f040295,
            0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299
        };
        public static final int ProgressCircle_hoangnh_background_color=0;
        public static final int ProgressCircle_hoangnh_circle_starting_degree=1;
        public static final int ProgressCircle_hoangnh_finished_color=2;
        public static final int ProgressCircle_hoangnh_finished_stroke_width=3;
        public static final int ProgressCircle_hoangnh_gradient_color_one=4;
        public static final int ProgressCircle_hoangnh_gradient_color_two=5;
        public static final int ProgressCircle_hoangnh_inner_bottom_text=6;
        public static final int ProgressCircle_hoangnh_inner_bottom_text_color=7;
        public static final int ProgressCircle_hoangnh_inner_bottom_text_size=8;
        public static final int ProgressCircle_hoangnh_inner_drawable=9;
        public static final int ProgressCircle_hoangnh_max=10;
        public static final int ProgressCircle_hoangnh_prefix_text=11;
        public static final int ProgressCircle_hoangnh_progress=12;
        public static final int ProgressCircle_hoangnh_show_text=13;
        public static final int ProgressCircle_hoangnh_suffix_text=14;
        public static final int ProgressCircle_hoangnh_text=15;
        public static final int ProgressCircle_hoangnh_text_color=16;
        public static final int ProgressCircle_hoangnh_text_size=17;
        public static final int ProgressCircle_hoangnh_unfinished_color=18;
        public static final int ProgressCircle_hoangnh_unfinished_stroke_width=19;
        public static final int[] SpringDotsIndicator={
            0x7f0401a8, 0x7f0401db, 0x7f0401dc, 0x7f0401dd,
            0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2,
            0x7f040502
        };
        public static final int SpringDotsIndicator_dampingRatio=0;
        public static final int SpringDotsIndicator_dotsClickable=1;
        public static final int SpringDotsIndicator_dotsColor=2;
        public static final int SpringDotsIndicator_dotsCornerRadius=3;
        public static final int SpringDotsIndicator_dotsSize=4;
        public static final int SpringDotsIndicator_dotsSpacing=5;
        public static final int SpringDotsIndicator_dotsStrokeColor=6;
        public static final int SpringDotsIndicator_dotsStrokeWidth=7;
        public static final int SpringDotsIndicator_stiffness=8;
        public static final int[] Themes={
            0x7f040048, 0x7f040121, 0x7f0401c8
        };
        public static final int Themes_arcProgressStyle=0;
        public static final int Themes_circleProgressStyle=1;
        public static final int Themes_donutProgressStyle=2;
        public static final int[] VectorSupportTextView={
            0x7f0401ea, 0x7f0401eb, 0x7f0401ec, 0x7f0401ed,
            0x7f0401f1, 0x7f0401f2, 0x7f0401f4, 0x7f0401f6,
            0x7f0401f7
        };
        public static final int VectorSupportTextView_drawableBottomCompat=0;
        public static final int VectorSupportTextView_drawableBottomSquareSize=1;
        public static final int VectorSupportTextView_drawableEndCompat=2;
        public static final int VectorSupportTextView_drawableEndSquareSize=3;
        public static final int VectorSupportTextView_drawableStartCompat=4;
        public static final int VectorSupportTextView_drawableStartSquareSize=5;
        public static final int VectorSupportTextView_drawableTintCompat=6;
        public static final int VectorSupportTextView_drawableTopCompat=7;
        public static final int VectorSupportTextView_drawableTopSquareSize=8;
        public static final int[] WormDotsIndicator={
            0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401df,
            0x7f0401e0, 0x7f0401e1, 0x7f0401e2
        };
        public static final int WormDotsIndicator_dotsClickable=0;
        public static final int WormDotsIndicator_dotsColor=1;
        public static final int WormDotsIndicator_dotsCornerRadius=2;
        public static final int WormDotsIndicator_dotsSize=3;
        public static final int WormDotsIndicator_dotsSpacing=4;
        public static final int WormDotsIndicator_dotsStrokeColor=5;
        public static final int WormDotsIndicator_dotsStrokeWidth=6;
    }
}
