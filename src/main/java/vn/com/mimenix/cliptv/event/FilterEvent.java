/*
 * Holds the single FILTER_ITEM_SELECTED type and an untyped filterObject that receivers cast.
 */
package vn.com.mimenix.cliptv.event;

public class FilterEvent {
    private Type type;
    private Object filterObject;

    public FilterEvent(Type type) {
        this.type = type;
    }

    public FilterEvent(Type type, Object object) {
        this.type = type;
        this.filterObject = object;
    }

    /**
     * Fluent setter: it overwrites filterObject and returns this same instance, so new
     * FilterEvent(type).payLoad(x) builds an event in one expression.
     */
    public FilterEvent payLoad(Object payload) {
        this.filterObject = payload;
        return this;
    }

    public Object getFilterObject() {
        return filterObject;
    }

    public void setFilterObject(Object filterObject) {
        this.filterObject = filterObject;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        FILTER_ITEM_SELECTED
    }
}
