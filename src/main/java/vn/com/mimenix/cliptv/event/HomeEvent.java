/*
 * Pairs one of six Type values with an untyped object, both set only in the constructor. The
 * receiver chooses its handling by type and casts getHome to the class it expects.
 */
package vn.com.mimenix.cliptv.event;

public class HomeEvent {

    public enum Type {
        CHANGE_TAB_CHANNEL,
        CLICK_ITEM_HOME_DETAIL,
        CLICK_ITEM_HOME_PAGE,
        CLICK_ITEM_HOME_WATCHING_RELOAD,
        CLICK_ITEM_SPORT_ALL,
        CLICK_ITEM_SPORT_MATCHES
    }

    private Type type;
    private Object home;

    public HomeEvent(Type type, Object home) {
        this.type = type;
        this.home = home;
    }

    public Type getType() {
        return type;
    }

    public Object getHome() {
        return home;
    }
}
