/*
 * Describes a user action as a Type plus up to three payload slots: a float value and two untyped
 * objects, qualityObject and payLoad. Each constructor sets the type and only its own slots,
 * leaving the rest null or 0f. A receiver must therefore read the slots that match the constructor
 * the sender used. Every field has a setter, so an instance can change after it is built.
 */
package vn.com.mimenix.cliptv.event;

public class ClickEvent {
    private Type type;
    /**
     * Only the three-argument constructor sets qualityObject; payLoad is also set by the (Type,
     * Object) constructor.
     */
    private Object qualityObject, payLoad;
    /**
     * Only the (Type, float) constructor sets this. Otherwise it reads 0f, which a receiver cannot
     * tell apart from a zero that was passed in.
     */
    private float value;

    public ClickEvent(Type type) {
        this.type = type;
    }

    public ClickEvent(Type type, float value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The quality object comes first and the payload second; swapping them still compiles, since
     * both are Object.
     */
    public ClickEvent(Type type, Object qualityObject, Object payLoad) {
        this.type = type;
        this.qualityObject = qualityObject;
        this.payLoad = payLoad;
    }

    public Object getQualityObject() {
        return qualityObject;
    }

    public void setQualityObject(Object qualityObject) {
        this.qualityObject = qualityObject;
    }

    /**
     * new ClickEvent(type, 2) picks the float constructor, because widening int to float is
     * preferred over boxing to Object. A boxed Integer or Float picks this one instead and leaves
     * value at 0f.
     */
    public ClickEvent(Type type, Object payLoad) {
        this.type = type;
        this.payLoad = payLoad;
    }

    public Object getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(Object payLoad) {
        this.payLoad = payLoad;
    }

    public Type getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Each constant only names an action; nothing here ties a constant to the payload slots it
     * uses, and inserting a constant shifts the ordinal() of every later one.
     */
    public enum Type {
        PAUSE_PLAY_BUTTON_CLICK,
        FAVOURITE_BUTTON_CLICK,
        QUALITY_BUTTON_CLICK,
        SEASON_BUTTON_CLICK,
        LOGGED_BUTTON_CLICK,
        QUALITY_SELECTED,
        SOUND_SUB_CLICK,
        SOUND_SELECTED,
        SHARE_CLICK,
        BACK_CLICK,
        BACK_CLICK_PLAYER,
        SUB_BUTTON_CLICK,
        SUB_SELECTED,
        CAST_CLICK,
        OFF_SUB_SELECTED,
        QUALITY_SELECTED_DATA_TRANFER,
        SOUND_SELECTED_DATA_TRANSFER,
        SUB_SELECTED_DATA_TRANSFER,
        SOUND_AND_SUB_SELECTED_DATA_TRANSFER,
        SEASON_ITEM_SELECTED,
        SEASON_ITEM_SELECTED_DATA_TRANSFER,
        PROGRAM_SEASON_ITEM_SELECTED,
        PROGRAM_SEASON_ITEM_SELECTED_DATA_TRANSFER,
        TV_CHANNEL_CLICK,
        TV_PROGRAM_CLICK,
        TV_AGAIN_PROGRAM_CLICK,
        REPORT_BUTTON_CLICK,
        FULLSCREEN_BUTTON_CLICK,
        FULLSCREEN_EXIT_BUTTON_CLICK,
        TV_SETTING_CLICK,
        FILM_RELATE_CLICK,
        PROGRAM_RELATE_CLICK,
        PLAYER_COMPLETED_FILM_SINGLE_RELATE_CLICK,
        PLAYER_CLIP_RELATE_CLICK,
        PLAY_COMPLETED_CLIP_RELATE_CLICK,
        PLAY_THUMB_PREVIEW_CLICK,
        FILM_CLIP_IN_SEASON_CLICK,
        REPORT_BUTTON_LIVE_CLICK,
        PROGRAM_CLIP_IN_SEASON_CLICK,
        WATCH_LIVE_ON_LOGGED_LIST,
        SOUND_SUB_CLOSE_BUTTON_CLICK,
        QUALITY_CLOSE_CLICK,
        REPORT_CLOSE_BUTTON_CLICK,
        RELATE_CLOSE_CLICK,
        RELATE_CLOSE_CLICK_HOME,
        CHANNEL_CLOSE_CLICK,
        NO_NETWORK_RETRY_CLICK,
        FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED_CLICK,
        NEWS_MAYBE_CLOSE_CLICK,
        REMOVE_ITEM_FAIL,
        REFRESH_PAGE,
        PLAYER_ZOOM,
        CALENDAR_CLICK,
        CALENDAR_CLICK_HOME,
        DATE_SELECTED,
        CHANNEL_TITLE_SELECTED,
        TVPROGRAM_SELECTED,
        REQUEST_OVERLAY_PERMISSION_CLICK,
        REQUEST_OVERLAY_PERMISSION_CLICK_OK,
        PLAY_CLICK,
        CLIP_RELATE_CLICK,
        CLICK_ITEM_NOTIFI_MENU,
        UPDATE_COUNT_NOTIFI_MENU,
        SHOW_ALL_SECTION_FILM,
        PLAY_BUTTON_CLICK,
        REPLAY_CLICK,
        SHOW_FRAGMENT_REPLAY,
        CHANNEL_CATEGORY,
        CHANNEL_SUPPLIER,
        SHOW_FRAGMENT_DISPLAY_SEASON,
        IMAGE_THUM,
        WATCH_AGAIN_CHANNEL_PROGRAM_CLICK,
        WATCH_AGAIN_CLOSE_CLICK,
        TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED,
        CLICK_CLOSE,
        WATCH_AGAIN_DATE_SELECTED,
        LOAD_WATCH_AGAIN_DATE_LIST,
        CHOOSE_DAY,
        BACK_CLICK_SHOW,
        SEASON_BUTTON_CLICK_SUGGEST_FILM,
        ONTOUCH_SCREEN,
        SHOW_LAYOUT_SUB_SIZE,
        PLAYER_LIST_CHANNEL,
        CLICK_HOME_FILTER,
        CLICK_FILM_FILTER,
        CLICK_BACK_FILM_CATEGORY,
        CLICK_SEE_ALL,
        CLICK_SPEED
    }
}
