/*
 * Shared names and codes, declared as interface fields, so each one is implicitly public static
 * final. The PARA_ names are parameter keys. The SAVE_ names, WIDTH, HEIGHT and AUTO_NEXT are the
 * preference file name and keys that PreferenceUtil uses. VEGA_USER is the key PreferenceUtil
 * reads from the default preferences when stored account JSON fails to parse.
 */
package vn.com.mimenix.cliptvsdk.util;

public interface Constant {

    String PARA_ADS_CAMPAIGNID = "Ads_CampaignId";
    String PARA_ADS_CHANNELID = "Ads_ChannelId";
    String PARA_APPID = "AppId";
    String PARA_MERCHANTID = "MerchanrId";
    String PARA_PARTNERID = "PartnerId";
    String PARA_SERVERID = "ServerId";
    String PARA_DEVICEID = "DeviceId";
    String PARA_PLATFORM = "Platform";
    String PARA_OS = "Os";
    String PARA_IOSVERSION = "IosVersion";
    String PARA_REFCODE = "Refcode";

    String PARA_EXT_GAME = "ext_game";
    String PARA_TYPE = "type";
    String PARA_ROLENAME = "roleName";
    String PARA_ROLEID = "roleId";
    String PARA_MESSAGE_SMS = "mesg_sms";
    String WIDTH = "width";
    String HEIGHT = "height";

    String PARA_CLIENT_TYPE = "client_type";
    String PARA_REQUEST_TIME = "request_time";
    String PARA_VERIFY_TYPE = "verify_type";
    String PARA_CLIENT_KEY = "client_key";
    String PARA_DATA = "data";
    String PARA_SIGN = "sign";
    String PARA_IS_REMOVE = "isRemove";

    String AUTO_NEXT = "kol_auto_next";


    String PARA_MODE = "mode";
    String PARA_PLAYER = "Player";

    String PARA_ACCESSTOKEN = "access_token";

    String MODE = "client";

    String SAVE_ACCOUNT_INFORMATION = "save account information";
    /**
     * PreferenceUtil opens its preferences file under this name, so changing it orphans every
     * value already saved.
     */
    String SAVE_INFORMATION = "refresh token";
    String SAVE_PHONE_NUMBER = "phone number";
    String SAVE_ACCESS_TOKEN = "access token";
    /**
     * This equals SAVE_INFORMATION, but one is a file name and the other a key inside that file,
     * so they do not collide.
     */
    String SAVE_REFRESH_TOKEN = "refresh token";
    String SAVE_SSO = "sso";

    String PARAM_REFRESH_TOKEN = "refresh_token";

    int ACCESS_TOKEN_EXPIRED = -103;
    int PHONE_IS_EXIST = -46;


    String LOGIN_SCREEN = "login screen";
    String PASSING_CALLBACK = "passing callback";

    String SCREEN_SHOW = "show screen";

    String VEGA_USER = "vega_user";
    String MOBILE = "mobile";

}
