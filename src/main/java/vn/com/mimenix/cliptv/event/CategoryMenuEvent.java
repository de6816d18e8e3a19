package vn.com.mimenix.cliptv.event;

/**
 * Menu event with an untyped payload; receivers cast getChanelObject() to whatever the sender
 * passed.
 */
public class CategoryMenuEvent {
    private Type type;
    private Object chanelObject;

    public CategoryMenuEvent(Type type, Object menuObject) {
        this.type = type;
        this.chanelObject = menuObject;
    }

    public Object getChanelObject() {
        return chanelObject;
    }

    public void setChanelObject(Object chanelObject) {
        this.chanelObject = chanelObject;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        CLICK_ITEM_MENU,
        CLOSE_DRAWER_ONLY
    }
}
