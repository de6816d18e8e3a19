package vn.com.mimenix.androidgcm;

public final class R {
  private R() {}

  public static final class attr {
    public static final int buttonSize = 2130968762;
    public static final int circleCrop = 2130968864;
    public static final int colorScheme = 2130968924;
    public static final int imageAspectRatio = 2130969259;
    public static final int imageAspectRatioAdjust = 2130969260;
    public static final int scopeUris = 2130969751;

    private attr() {}
  }
  public static final class color {
    public static final int common_google_signin_btn_text_dark = 2131099862;
    public static final int common_google_signin_btn_text_dark_default = 2131099863;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099864;
    public static final int common_google_signin_btn_text_dark_focused = 2131099865;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099866;
    public static final int common_google_signin_btn_text_light = 2131099867;
    public static final int common_google_signin_btn_text_light_default = 2131099868;
    public static final int common_google_signin_btn_text_light_disabled = 2131099869;
    public static final int common_google_signin_btn_text_light_focused = 2131099870;
    public static final int common_google_signin_btn_text_light_pressed = 2131099871;

    private color() {}
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 2131231212;
    public static final int common_google_signin_btn_icon_dark = 2131231213;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231214;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231215;
    public static final int common_google_signin_btn_icon_light = 2131231218;
    public static final int common_google_signin_btn_icon_light_focused = 2131231219;
    public static final int common_google_signin_btn_icon_light_normal = 2131231220;
    public static final int common_google_signin_btn_text_dark = 2131231222;
    public static final int common_google_signin_btn_text_dark_focused = 2131231223;
    public static final int common_google_signin_btn_text_dark_normal = 2131231224;
    public static final int common_google_signin_btn_text_light = 2131231227;
    public static final int common_google_signin_btn_text_light_focused = 2131231228;
    public static final int common_google_signin_btn_text_light_normal = 2131231229;
    public static final int ic_launcher = 2131231526;

    private drawable() {}
  }
  public static final class id {
    public static final int adjust_height = 2131296359;
    public static final int adjust_width = 2131296360;
    public static final int auto = 2131296387;
    public static final int dark = 2131296843;
    public static final int icon_only = 2131297180;
    public static final int light = 2131297424;
    public static final int none = 2131297738;
    public static final int standard = 2131298081;
    public static final int wide = 2131298790;

    private id() {}
  }
  public static final class integer {
    public static final int google_play_services_version = 2131361809;

    private integer() {}
  }
  public static final class string {
    public static final int app_name = 2131820636;
    public static final int common_google_play_services_enable_button = 2131820841;
    public static final int common_google_play_services_enable_text = 2131820842;
    public static final int common_google_play_services_enable_title = 2131820843;
    public static final int common_google_play_services_install_button = 2131820844;
    public static final int common_google_play_services_install_title = 2131820846;
    public static final int common_google_play_services_notification_ticker = 2131820848;
    public static final int common_google_play_services_unknown_issue = 2131820849;
    public static final int common_google_play_services_unsupported_text = 2131820850;
    public static final int common_google_play_services_update_button = 2131820851;
    public static final int common_google_play_services_update_text = 2131820852;
    public static final int common_google_play_services_update_title = 2131820853;
    public static final int common_google_play_services_updating_text = 2131820854;
    public static final int common_open_on_phone = 2131820856;
    public static final int common_signin_button_text = 2131820857;
    public static final int common_signin_button_text_long = 2131820858;
    public static final int ga_id = 2131821138;
    public static final int gcm_id = 2131821142;

    private string() {}
  }
  public static final class styleable {
    public static final int[] LoadingImageView = {
      2130968864, 2130969259, 2130969260
    };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = {
      2130968762, 2130968924, 2130969751
    };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    private styleable() {}
  }
}
