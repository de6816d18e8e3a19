/*
 * Pairs one of five Type values with an untyped favorite payload, which the one-argument
 * constructor leaves null. Both fields have setters, so an instance can be retyped or given a new
 * payload after construction.
 */
package vn.com.mimenix.cliptv.event;

public class FavoriteEvent {
    private Type type;
    private Object favorite;

    public FavoriteEvent(Type type) {
        this.type = type;
    }

    public FavoriteEvent(Type type, Object payload) {
        this.type = type;
        this.favorite = payload;
    }

    public Object getFavorite() {
        return favorite;
    }

    public void setFavorite(Object favorite) {
        this.favorite = favorite;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        SHOW_DETAIL,
        DELETE_ITEM,
        FAVORITE_CLICK_SHOW_DETAIL,
        REFRESH_LIST_FAVORITE,
        FAVORITE_CLICK
    }
}
