/*
 * Carries one of four Type values and an untyped filmObject payload. The one-argument constructor
 * leaves the payload null, and a receiver must cast getFilmObject() to whatever type the sender
 * supplied.
 */
package vn.com.mimenix.cliptv.event;

public class FilmEvent {
    private Type type;
    private Object filmObject;

    public FilmEvent(Type type) {
        this.type = type;
    }

    public FilmEvent(Type type, Object payload) {
        this.type = type;
        this.filmObject = payload;
    }

    public Object getFilmObject() {
        return filmObject;
    }

    public void setFilmObject(Object filmObject) {
        this.filmObject = filmObject;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        CLICK_FILM,
        CLICK_FILM_MAY_BE_LIKE,
        CLICK_CONTENT_FILM_SINGLE,
        CLICK_CONTENT_FILM_SERIER
    }
}
