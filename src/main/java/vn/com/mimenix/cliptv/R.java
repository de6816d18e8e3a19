package vn.com.mimenix.cliptv;

public final class R {
	private R() {}

	public static final class anim {
		public static final int display_move_right_to_left=0x7f01001d;
		public static final int right_enter=0x7f01002f;
		public static final int right_exit=0x7f010030;
		public static final int scale=0x7f010032;
		public static final int slide_in_bottom=0x7f010033;
		public static final int slide_out_bottom=0x7f010034;

		private anim() {}
	}
	public static final class array {
		public static final int phone_header=0x7f03000e;

		private array() {}
	}
	public static final class attr {

		public static final int arcProgressStyle = 0x7f040048;
		public static final int arc_angle = 0x7f040049;
		public static final int arc_bottom_text = 0x7f04004a;
		public static final int arc_bottom_text_size = 0x7f04004b;
		public static final int arc_finished_color = 0x7f04004c;

		public static final int arc_max = 0x7f04004d;
		public static final int arc_progress = 0x7f04004e;
		public static final int arc_stroke_width = 0x7f04004f;
		public static final int arc_suffix_text = 0x7f040050;
		public static final int arc_suffix_text_padding = 0x7f040051;
		public static final int arc_suffix_text_size = 0x7f040052;
		public static final int arc_text_color = 0x7f040053;
		public static final int arc_text_size = 0x7f040054;
		public static final int arc_unfinished_color = 0x7f040055;
		public static final int circleProgressStyle = 0x7f040121;
		public static final int circle_color = 0x7f040123;
		public static final int circle_fill = 0x7f040124;
		public static final int circle_finished_color = 0x7f040125;
		public static final int circle_max = 0x7f040126;
		public static final int circle_prefix_text = 0x7f040127;
		public static final int circle_progress = 0x7f040128;
		public static final int circle_progress_color = 0x7f040129;
		public static final int circle_stroke_width = 0x7f04012a;
		public static final int circle_suffix_text = 0x7f04012b;
		public static final int circle_text_color = 0x7f04012c;
		public static final int circle_text_size = 0x7f04012d;
		public static final int circle_unfinished_color = 0x7f04012e;
		public static final int circle_x_radius = 0x7f04012f;
		public static final int circle_y_radius = 0x7f040130;
		public static final int dampingRatio = 0x7f0401a8;
		public static final int donutProgressStyle = 0x7f0401c8;
		public static final int donut_background_color = 0x7f0401c9;
		public static final int donut_circle_starting_degree = 0x7f0401ca;
		public static final int donut_finished_color = 0x7f0401cb;
		public static final int donut_finished_stroke_width = 0x7f0401cc;
		public static final int donut_inner_bottom_text = 0x7f0401cd;
		public static final int donut_inner_bottom_text_color = 0x7f0401ce;
		public static final int donut_inner_bottom_text_size = 0x7f0401cf;
		public static final int donut_inner_drawable = 0x7f0401d0;
		public static final int donut_max = 0x7f0401d1;
		public static final int donut_prefix_text = 0x7f0401d2;
		public static final int donut_progress = 0x7f0401d3;
		public static final int donut_show_text = 0x7f0401d4;
		public static final int donut_suffix_text = 0x7f0401d5;
		public static final int donut_text = 0x7f0401d6;
		public static final int donut_text_color = 0x7f0401d7;
		public static final int donut_text_size = 0x7f0401d8;
		public static final int donut_unfinished_color = 0x7f0401d9;
		public static final int donut_unfinished_stroke_width = 0x7f0401da;

		public static final int dotsClickable = 0x7f0401db;
		public static final int dotsColor = 0x7f0401dc;
		public static final int dotsCornerRadius = 0x7f0401dd;
		public static final int dotsElevation = 0x7f0401de;
		public static final int dotsSize = 0x7f0401df;
		public static final int dotsSpacing = 0x7f0401e0;
		public static final int dotsStrokeColor = 0x7f0401e1;
		public static final int dotsStrokeWidth = 0x7f0401e2;
		public static final int dotsWidthFactor = 0x7f0401e3;

		public static final int drawableBottomCompat = 0x7f0401ea;
		public static final int drawableBottomSquareSize = 0x7f0401eb;
		public static final int drawableEndCompat = 0x7f0401ec;
		public static final int drawableEndSquareSize = 0x7f0401ed;
		public static final int drawableStartCompat = 0x7f0401f1;
		public static final int drawableStartSquareSize = 0x7f0401f2;
		public static final int drawableTintCompat = 0x7f0401f4;
		public static final int drawableTopCompat = 0x7f0401f6;
		public static final int drawableTopSquareSize = 0x7f0401f7;

		public static final int end_angle_custom = 0x7f04020d;

		public static final int hoangnh_background_color = 0x7f040286;
		public static final int hoangnh_circle_starting_degree = 0x7f040287;
		public static final int hoangnh_finished_color = 0x7f040288;
		public static final int hoangnh_finished_stroke_width = 0x7f040289;
		public static final int hoangnh_gradient_color_one = 0x7f04028a;
		public static final int hoangnh_gradient_color_two = 0x7f04028b;
		public static final int hoangnh_inner_bottom_text = 0x7f04028c;
		public static final int hoangnh_inner_bottom_text_color = 0x7f04028d;
		public static final int hoangnh_inner_bottom_text_size = 0x7f04028e;
		public static final int hoangnh_inner_drawable = 0x7f04028f;
		public static final int hoangnh_max = 0x7f040290;
		public static final int hoangnh_prefix_text = 0x7f040291;
		public static final int hoangnh_progress = 0x7f040292;
		public static final int hoangnh_show_text = 0x7f040293;
		public static final int hoangnh_suffix_text = 0x7f040294;
		public static final int hoangnh_text = 0x7f040295;
		public static final int hoangnh_text_color = 0x7f040296;
		public static final int hoangnh_text_size = 0x7f040297;
		public static final int hoangnh_unfinished_color = 0x7f040298;
		public static final int hoangnh_unfinished_stroke_width = 0x7f040299;

		public static final int lock_enabled = 0x7f040348;

		public static final int maintain_equal_circle=0x7f04034c;

		public static final int matchChildWidth=0x7f04034d;
		public static final int max = 0x7f040362;

		public static final int move_outside_circle=0x7f0403b9;
		public static final int pointer_alpha_ontouch = 0x7f040400;
		public static final int pointer_color_custom = 0x7f040402;
		public static final int pointer_halo_border_width = 0x7f040403;
		public static final int pointer_halo_color_custom = 0x7f040405;
		public static final int pointer_halo_color_ontouch = 0x7f040406;
		public static final int pointer_halo_width = 0x7f040407;
		public static final int pointer_radius = 0x7f040408;
		public static final int progress = 0x7f04041f;

		public static final int progressMode=0x7f040425;
		public static final int selectedDotColor=0x7f0404ac;

		public static final int start_angle_custom=0x7f0404f7;

		public static final int stiffness=0x7f040502;

		public  static final  int  tabLayoutBackground=0x7f040528;
		public static final int use_custom_radii = 0x7f0405b3;

		private attr() {}
	}
	public static final class bool {
		public static final int first_register_way=0x7f05000c;
		public static final int iap_autocheck=0x7f05000e;
		public static final int is_quick_login=0x7f050010;
		public static final int is_sandbox=0x7f050011;
		public static final int is_tablet=0x7f050012;
		public static final int is_verify_phone_mail=0x7f050013;
		public static final int show_popup_auto_payment=0x7f050015;
		public static final int show_recharge_wallet=0x7f050016;

		private bool() {}
	}
	public static final class color {
		public static final int actionbar_color = 0x7f06001b;
		public static final int background_auth_no_logo = 0x7f06001f;
		public static final int background_popup_choose_season = 0x7f060024;
		public static final int background_season_film = 0x7f060026;
		public static final int backgruond_listpackage = 0x7f060028;
		public static final int bg_button = 0x7f060029;
		public static final int bg_control = 0x7f06002d;
		public static final int bg_fragment = 0x7f06002e;
		public static final int bg_master = 0x7f060032;
		public static final int bg_menu = 0x7f060033;
		public static final int bg_new = 0x7f060034;
		public static final int bg_new_black = 0x7f060035;
		public static final int bg_new_replay = 0x7f060036;
		public static final int bg_password_relate_screen = 0x7f060037;
		public static final int bg_phu_de_player = 0x7f060038;
		public static final int bg_popup_window = 0x7f060039;
		public static final int bg_progress = 0x7f06003a;
		public static final int bg_progress_load = 0x7f06003b;
		public static final int bg_season_film_new=0x7f06003d;
		public static final int bg_season_new=0x7f06003e;
		public static final int bg_share_dialog = 0x7f060041;
		public static final int bg_transparent_black = 0x7f060043;
		public static final int black = 0x7f060045;
		public static final int black_80 = 0x7f060046;
		public static final int black_gray = 0x7f060048;


		public static final int button_detail = 0x7f060059;
		public static final int button_gray = 0x7f06005a;
		public static final int button_watch_now = 0x7f06005d;


		public static final int c_10blackpercen = 0x7f06005e;
		public static final int c_141414 = 0x7f06005f;
		public static final int c_262626 = 0x7f060060;
		public static final int c_3c3c3c=0x7f060061;
		public static final int c_4f5052 = 0x7f060062;

		public static final int c_505050 = 0x7f060063;
		public static final int c_666666 = 0x7f060064;
		public static final int c_80blackpercen = 0x7f060065;
		public static final int c_858585=0x7f060066;
		public static final int c_888888 = 0x7f060067;
		public static final int c_90blackpercen = 0x7f060068;
		public static final int clear_text_button_color = 0x7f06008f;
		public static final int colorAccent = 0x7f060090;
		public static final int colorBlackTransparent = 0x7f060091;
		public static final int colorPrimary = 0x7f060092;
		public static final int colorPrimaryDark = 0x7f060093;
		public static final int color_bg_dialog_logout=0x7f06009b;
		public static final int color_bg_edt=0x7f06009c;
		public static final int color_bg_fragment_search=0x7f06009d;
		public static final int color_bg_gd=0x7f06009e;
		public static final int color_bg_quality=0x7f06009f;
		public static final int color_bg_sider_bar=0x7f0600a0;
		public static final int color_bgdialogpay=0x7f0600a1;
		public static final int color_bginfo=0x7f0600a2;
		public static final int color_button_logout=0x7f0600a3;
		public static final int color_buttonhuypackage=0x7f0600a4;
		public static final int color_giapackage=0x7f0600a6;
		public static final int color_hin_editext=0x7f0600a7;
		public static final int color_in_circle_progress=0x7f0600a8;
		public static final int color_kol_channel=0x7f0600a9;
		public static final int color_line=0x7f0600aa;
		public static final int color_line_menu_tab_channel=0x7f0600ab;

		public static final int color_sort=0x7f0600af;

		public static final int color_sort_selected=0x7f0600b0;
		public static final int color_stock_circle_progress=0x7f0600b1;
		public static final int color_suggest_1=0x7f0600b2;
		public static final int color_suggest_line=0x7f0600b3;
		public static final int color_suggest_month=0x7f0600b4;
		public static final int color_text_change_package=0x7f0600b5;
		public static final int color_text_info_film = 0x7f0600b6;
		public static final int color_text_lich_phat_song=0x7f0600b7;
		public static final int color_text_menu_tab_channel=0x7f0600b8;
		public static final int color_text_play_comple_film=0x7f0600b9;
		public static final int color_text_red=0x7f0600ba;
		public static final int color_text_title_film=0x7f0600bb;
		public static final int color_text_while=0x7f0600bc;
		public static final int color_textfavorite=0x7f0600bd;
		public static final int color_textpay=0x7f0600be;
		public static final int color_textpaycodeclip=0x7f0600bf;
		public static final int color_texttitlefavor=0x7f0600c0;
		public static final int colorbuttomradio=0x7f0600c4;
		public static final int disableForgroundGrey = 0x7f06011a;
		public static final int disableThumbGrey = 0x7f06011b;
		public static final int edittext_line_color = 0x7f06011c;
		public static final int enableThumbGreen = 0x7f06011d;
		public static final int filter_film_line = 0x7f060123;
		public static final int filter_selected = 0x7f060124;
		public static final int filter_text_unselected = 0x7f060125;
		public static final int filter_unselect = 0x7f060126;
		public static final int gray = 0x7f060129;
		public static final int gray_5 = 0x7f06012a;
		public static final int gray_dark = 0x7f06012b;
		public static final int gray_kick_device = 0x7f06012c;
		public static final int gray_light = 0x7f06012d;
		public static final int gray_selected = 0x7f06012f;

		public static final int gray_text_color = 0x7f060130;
		public static final int gray_transparent = 0x7f060131;
		public static final int green_light = 0x7f060134;
		public static final int guide_text = 0x7f060135;
		public static final int guide_text_in_relate_login_screen = 0x7f060136;
		public static final int ic_launcher_tet_2021_background = 0x7f060139;
		public static final int ic_launcher_tet_background = 0x7f06013a;
		public static final int item_popup_selected = 0x7f06013b;
		public static final int line = 0x7f06013c;
		public static final int loading_player_overlay = 0x7f06013d;
		public static final int mauxam_nut = 0x7f060164;
		public static final int message_input_password_color = 0x7f06016c;
		public static final int my_push_notification_color = 0x7f0601b2;
		public static final int orange = 0x7f0601b9;
		public static final int orange_transparent = 0x7f0601ba;
		public static final int pink_red = 0x7f0601bb;
		public static final int red = 0x7f0601cb;

		public static final int root_noti_is_read = 0x7f0601d0;
		public static final int root_noti_not_read_yet = 0x7f0601d1;
		public static final int seek_bar_background = 0x7f0601d6;
		public static final int seek_bar_progress = 0x7f0601d7;
		public static final int seek_bar_secondary_progress = 0x7f0601d8;

		public static final int text_color_bottom_message_in_login_screen = 0x7f0601e7;
		public static final int text_color_confirm_18 = 0x7f0601e8;
		public static final int text_color_daxem_new = 0x7f0601e9;
		public static final int text_color_detail = 0x7f0601ea;
		public static final int text_color_detail_view = 0x7f0601eb;
		public static final int text_color_like = 0x7f0601ec;
		public static final int text_color_sound_sub_player = 0x7f0601ed;
		public static final int text_color_your_vote = 0x7f0601ee;
		public static final int text_default = 0x7f0601f0;


		public static final int text_hint_in_relate_login_screen = 0x7f0601f1;
		public static final int text_notifi_menu = 0x7f0601f2;
		public static final int text_t3 = 0x7f0601f3;
		public static final int text_t3_disable = 0x7f0601f4;
		public static final int title_accountinfo = 0x7f0601f8;
		public static final int transparent = 0x7f0601fd;
		public static final int transparent_95 = 0x7f0601fe;
		public static final int transparent_black_80 = 0x7f0601ff;
		public static final int transparent_white = 0x7f060200;

		public static final int vg_actionbar_color = 0x7f060204;
		public static final int vg_background_default = 0x7f060205;
		public static final int vg_bg_button_default = 0x7f060207;
		public static final int vg_bg_color_service_relative = 0x7f060209;
		public static final int vg_bg_header_history=0x7f06020a;
		public static final int vg_button_tab = 0x7f06020b;
		public static final int vg_text_color_button_default=0x7f06020d;
		public static final int vg_text_color_default=0x7f06020e;
		public static final int vg_text_color_default_gray=0x7f06020f;
		public static final int vg_text_color_edittext_default=0x7f060210;
		public static final int vg_text_color_hint_edittext_default=0x7f060211;
		public static final int white = 0x7f060220;

		public static final int yellow_view_all=0x7f060222;

		private color() {}
	}
}
