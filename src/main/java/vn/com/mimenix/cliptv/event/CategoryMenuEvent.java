package vn.com.mimenix.cliptv.event;

/**
 * Menu event with an untyped payload; receivers cast getMenuObject() to whatever the sender
 * passed.
 */
public class CategoryMenuEvent {
    private Type type;
    private Object menuObject;

    public CategoryMenuEvent(Type type, Object menuObject) {
        this.type = type;
        this.menuObject = menuObject;
    }

    public Object getMenuObject() {
        return menuObject;
    }

    public void setMenuObject(Object menuObject) {
        this.menuObject = menuObject;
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
