/*
 * Carries one of many notification types plus an optional untyped notifyObject payload. The
 * payload comes from the two-argument constructor, from setNotifyObject, or from the chaining
 * payLoad method; the one-argument constructor leaves it null. Every field can be replaced after
 * construction, so an instance handed to several receivers shows each of them its current state.
 */
package vn.com.mimenix.cliptv.event;

public class NotifyEvent {
    private Type type;
    private Object notifyObject;

    public NotifyEvent(Type type) {
        this.type = type;
    }

    public NotifyEvent(Type type, Object object) {
        this.type = type;
        this.notifyObject = object;
    }

    /**
     * Replaces notifyObject and returns this instance, so construction and payload fit in one
     * expression, such as new NotifyEvent(Type.REFRESH_DATA).payLoad(data). A second call
     * overwrites the first payload.
     */
    public NotifyEvent payLoad(Object payload) {
        this.notifyObject = payload;
        return this;
    }

    public Object getNotifyObject() {
        return notifyObject;
    }

    public void setNotifyObject(Object notifyObject) {
        this.notifyObject = notifyObject;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Each constant is only a name; the class holds no code or payload type tied to any constant,
     * so a sender and its receivers must agree on what notifyObject holds for each.
     */
    public enum Type {
        CHANGE_DATA_TAP_PHIM_CONTENT_DETAIL_CATEGORY,
        CHANGE_DATA_CO_THE_BAN_THICH_CONTENT_DETAIL_CATEGORY,
        EVENT_SHARE,
        EVENT_LIKE,
        EVENT_TRAILER,
        EVENT_PLAY_VIDEO,
        FILM_DETAIL,
        SHOW_DETAIL,
        CHANNEL_DETAIL,
        CLIP_DETAIL,
        SELECTED_PROFILE,
        LIVE_CHANNEL_SCHEDULE,
        REFRESH_ALL_CHANNEL,
        REFRESH_HOME,
        HIDE_RELATE_CHANNEL,
        SHOW_RELATE_CHANNEL,
        INCOMING_CALL_RECEIVED,
        INCOMING_CALL_END,
        ACTION_SCREEN_OFF,
        ACTION_SCREEN_ON,
        BACK_PRESS,
        REPORT_AND_LIST_CHANNEL_VISIBILITY,
        PLAY_COMPLETED,
        AUTO_PLAY_NEXT_START,
        CANCEL_AUTO_PLAY,
        CHANGE_FILM_SEASON,
        RELOAD_VIDEO,
        PLAYER_FILM_SINGLE_MAYBE_YOULIKE_CLOSE,
        CHANGE_ICON_TO_ZOOM_OUT,
        CHANGE_ICON_TO_ZOOM_IN,
        LOAD_DATE_LIST,
        LOAD_PROGRAM_SCHEDULE_BY_DATE,
        CLOSE_MINI_PLAYER,
        IN_BACK_GROUND,
        OUT_BACK_GROUND,
        DISPLAY_ALL_SEASON,
        HIDE_PLAYER_CONTROL_BAR,
        GO_BACKGROUND,
        DETAIL_INIT_CAST,
        DATE_SELECTED,
        LOAD_WATCH_AGAIN_DATE_LIST,
        LOAD_PROGRAM_SCHEDULE_BY_DATE_WATCH_AGAIN,
        PLAYER_PROGRESSBAR_SEEK,
        REFRESH_DATA,
        CLEAN_POTISION,
        FINISH,
        REFRESH_SHOW_DETAIL_ACTIVITY,
        REFRESH_HOME_FILM_DETAIL_ACTIVITY,
        SHOW_SUGGEST_FILM_CONTINUE,
        HIDDEN_ALL,
        PLAY_NEXT_POTISION,
        LOAD_PROGRAM_SCHEDULE_BY_DATE1,
        TV_CHANNEL_CLICK,
        CHANGE_TEXT_SIZE_SUB,
        VIEW_COUNT,
        SCROLL_RECYRCLE_VIEW,
        ERROR_401,
        ERROR_405,
        ERROR_406,
        ERROR_409,
        ERROR_411,
        ERROR_111,
        ERROR_1002,
        ERROR_110,
        ERROR_407,
        ERROR_OTHER,
        EXIT_LIVE_TV_FULL_SCREEN,
        REFRESH_ITEM_VIEW_LIVE_TV,
        SHOW_FRAGMENT_DEL_ACCOUNT,
        RELOAD_LIST,
        LOAD_MID_ROLL_AD,
        LOAD_END_ROLL_AD
    }
}
