/*
 * Carries a Type plus at most one payload, an int id or an Object, depending on which of the three
 * constructors is used. A payload that is not given keeps its default, so getId returns 0 and
 * getPayLoad returns null. The receiver must know from the type which one to read.
 */
package vn.com.mimenix.cliptv.event;

public class KolEvent {

    public enum Type {
        CHANGE_KOL_VIDEO_CLICK,
        NEXT_KOL_VIDEO_CLICK,
        PREV_KOL_VIDEO_CLICK,
        SHOW_NEXT_PREV_KOL_VIDEO,
        LOAD_DETAIL_VIDEO_KOL_SUCCESS,
        LIST_VIDEO_MAYBE_ENJOY,
        FULLSCREEN_BUTTON_CLICK,
        FULLSCREEN_EXIT_BUTTON_CLICK,
        FULLSCREEN_EXIT_BACK_CLICK,
        ONBACKPRESS_FULLSCREEN,
        HIDE_CONTROL_FULLSCREEN,
        HIDE_CONTROL_NO_FULLSCREEN,
        HIDE_ALL_FRAGMENT_PLAYER_FULLSCREEN,
        VIDEO_COMPLETE_NO_FULLSCREEN
    }

    private Type type;
    /** Id of the video to switch to (CHANGE_KOL_VIDEO_CLICK). */
    private int id;
    /** Videos sent with LIST_VIDEO_MAYBE_ENJOY. */
    private Object data;

    public KolEvent(Type type) {
        this.type = type;
    }

    public KolEvent(Type type, int id) {
        this.type = type;
        this.id = id;
    }

    public KolEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public Object getPayLoad() {
        return data;
    }
}
