/*
 * Integer indexes passed with analytics events. FILM_CLICK_LOC_FILM, for one, goes to
 * sendPhimeEvent with the selected filter titles. The constants are grouped by screen under
 * comments and numbered 1 to 82 in declaration order, with no gaps or repeats, so each value maps
 * to a single constant.
 */
package vn.com.mimenix.cliptv.firebase;

/**
 * Holds only static final int constants; being compile-time constants they are inlined into
 * callers, so a changed value reaches callers only when they are recompiled.
 */
public class EventIndex {
    //HOME
    public static final int HOME_CLICK_MENU = 1;
    /**
     * The home group spans 1 to 4.
     */
    public static final int HOME_CLICK_BANNER = 2;
    public static final int HOME_CLICK_SEARCH = 3;
    public static final int HOME_CLICK_TIEU_DE_1_TOBIC = 4;
    //MENU
    public static final int MENU_CLICK_TAI_KHOAN = 5;
    /**
     * The menu group spans 5 to 21.
     */
    public static final int MENU_CLICK_GIA_HAN_GOI = 6;
    public static final int MENU_CLICK_DANG_KY_GOI = 7;
    public static final int MENU_CLICK_YEU_THICH = 8;
    public static final int MENU_CLICK_DANG_XEM = 9;
    public static final int MENU_CLICK_TRANG_CHU = 10;
    public static final int MENU_CLICK_TRUYEN_HINH = 11;
    public static final int MENU_CLICK_PHIM = 12;
    public static final int MENU_CLICK_THIEU_NHI = 13;
    public static final int MENU_CLICK_HAI = 14;
    public static final int MENU_CLICK_NHAC = 15;
    public static final int MENU_CLICK_KHAC = 16;
    public static final int MENU_CLICK_GIOI_THIEU = 17;
    public static final int MENU_CLICK_QUY_CHE_SU_DUNG = 18;
    public static final int MENU_CLICK_GOP_Y_BAO_LOI = 19;
    public static final int MENU_CLICK_THONG_BAO = 20;
    public static final int MENU_CLICK_THONG_TIN_THIET_BI = 21;
    //LIVE TV
    public static final int LIVE_TV_CLICK_SETTING_THE_LOAI = 22;
    /**
     * This group spans 22 to 33; the WATCH_LIVE_CHANNEL_CLICK_* values are 26 to 33.
     */
    public static final int LIVE_TV_CLICK_SETTING_NHA_CUNG_CAP = 23;
    public static final int LIVE_TV_CLICK_SETTING_NO_ACTION = 24;
    public static final int LIVE_TV_CLICK_TIEU_DE_1_TAB = 25;
    public static final int WATCH_LIVE_CHANNEL_CLICK_LICH_PHAT_SONG = 26;
    public static final int WATCH_LIVE_CHANNEL_CLICK_THU_GON_PLAYER = 27;
    public static final int WATCH_LIVE_CHANNEL_CLICK_YEU_THICH = 28;
    public static final int WATCH_LIVE_CHANNEL_CLICK_BO_YEU_THICH = 29;
    public static final int WATCH_LIVE_CHANNEL_CLICK_XEM_LAI_CHUONG_TRINH_TRUYEN_HINH = 30;
    public static final int WATCH_LIVE_CHANNEL_CLICK_SHARE = 31;
    public static final int WATCH_LIVE_CHANNEL_CLICK_KENH_YEU_THICH = 32;
    public static final int WATCH_LIVE_CHANNEL_CLICK_TUA = 33;
    //ITEM FILM
    public static final int FILM_CLICK_TIEU_DE_THE_LOAI_FILM = 34;
    /**
     * Sent by FilterFilmResultFragment when it loads the first page of a filter.
     */
    public static final int FILM_CLICK_LOC_FILM = 35;
    //ITEM INFO MOVIE
    public static final int INFO_CLICK_PLAY = 36;
    /**
     * This group spans 36 to 43.
     */
    public static final int INFO_CLICK_XEM_TRAILER = 37;
    public static final int INFO_CLICK_YEU_THICH = 38;
    public static final int INFO_CLICK_BO_YEU_THICH = 39;
    public static final int INFO_CLICK_SHARE = 40;
    public static final int INFO_CLICK_CHON_SEASON = 41;
    public static final int INFO_CLICK_CHON_VIDEO = 42;
    public static final int INFO_CLICK_CO_THE_BAN_THICH = 43;
    //VOD PLAYER
    public static final int VOD_CLICK_THU_GON_PLAYER = 44;
    /**
     * This group spans 44 to 52; VOD_CLICK_CHON_AUDIO is declared later with 70.
     */
    public static final int VOD_CLICK_CHON_TAP = 45;
    public static final int VOD_CLICK_CHON_SUB_TAT_PHU_DE = 46;
    public static final int VOD_CLICK_CHON_SUB_PHU_DE_TIENG_ANH = 47;
    public static final int VOD_CLICK_CHON_SUB_PHU_DE_TIENG_VIET = 48;
    public static final int VOD_CLICK_CHON_AUDIO_TIENG_GOC = 49;
    public static final int VOD_CLICK_CHON_AUDIO_THUYET_MINH = 50;
    public static final int VOD_CLICK_SHARE = 51;
    public static final int VOD_CLICK_TUA = 52;

    //SUGGEST WATCH AGAIN CHANNEL
    public static final int SUGGEST_WATCH_AGAIN_CHANNEL_WAIT_PLAY = 53;
    /**
     * This group spans 53 to 55.
     */
    public static final int SUGGEST_WATCH_AGAIN_CHANNEL_CLICK_PLAY = 54;
    public static final int SUGGEST_WATCH_AGAIN_CHANNEL_CLICK_CLOSE_POPUP = 55;

    //SUGGEST WATCH VOD
    public static final int SUGGEST_WATCH_VOD_WAIT_PLAY = 56;
    /**
     * This group spans 56 to 59.
     */
    public static final int SUGGEST_WATCH_VOD_CLICK_PLAY = 57;
    public static final int SUGGEST_WATCH_VOD_CLICK_CLOSE_POPUP = 58;
    public static final int SUGGEST_WATCH_VOD_CLICK_CO_THE_BAN_THICH = 59;
    //ACCOUNT
    public static final int ACCOUNT_CLICK_LICH_SU_GIAO_DICH = 60;
    /**
     * The ACCOUNT_* values run 60 to 67; 68 to 70 follow under the same heading but carry other
     * prefixes.
     */
    public static final int ACCOUNT_CLICK_GAI_HAN_GOI = 61;
    public static final int ACCOUNT_CLICK_THAY_DOI_GOI = 62;
    public static final int ACCOUNT_CLICK_HUY_DICH_VU = 63;
    public static final int ACCOUNT_CLICK_DANG_KY_GOI = 64;
    public static final int ACCOUNT_CLICK_EDIT_PROFILE = 65;
    public static final int ACCOUNT_CLICK_LICH_SU_DANG_NHAP = 66;
    public static final int ACCOUNT_CLICK_DANG_XUAT = 67;
    public static final int CLICK_TIM_KIEM_NOI_DUNG = 68;
    /**
     * Differs from every MENU_CLICK_* value, which all lie between 5 and 21.
     */
    public static final int MENU_CLICK = 69;
    public static final int VOD_CLICK_CHON_AUDIO = 70;

    //WATCH_AGAIN_CHANNEL
    public static final int WATCH_AGAIN_CHANNEL_CLICK_LICH_PHAT_SONG = 71;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_THU_GON_PLAYER = 72;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_YEU_THICH = 73;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_BO_YEU_THICH = 74;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_XEM_LAI_CHUONG_TRINH_TRUYEN_HINH = 75;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_SHARE = 76;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_KENH_YEU_THICH = 77;
    public static final int WATCH_AGAIN_CHANNEL_CLICK_TUA = 78;
    /**
     * Values 79 and 80 name the two channel kinds without a click suffix.
     */
    public static final int WATCH_AGAIN_CHANNEL = 79;
    public static final int WATCH_LIVE_CHANNEL = 80;
    /**
     * The last two values, 81 and 82, form a BEFORE/AFTER pair; a new constant would take 83 to
     * keep the numbering without repeats.
     */
    public static final int INDEX_PAYMENT_BY_CLIP_CARD_BEFORE = 81;
    public static final int INDEX_PAYMENT_BY_CLIP_CARD_AFTER = 82;

}
