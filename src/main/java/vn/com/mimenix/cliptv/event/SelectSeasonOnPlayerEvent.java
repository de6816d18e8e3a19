/*
 * Immutable message for a season choice on the player, holding the kind (only SELECT_SEASON
 * exists), the season object and its list position, all set once by the constructor.
 */
package vn.com.mimenix.cliptv.event;

public class SelectSeasonOnPlayerEvent {

    public enum Type {
        SELECT_SEASON
    }

    private Type type;
    private Object season;
    private int position;

    public SelectSeasonOnPlayerEvent(Type type, Object season, int position) {
        this.type = type;
        this.season = season;
        this.position = position;
    }

    public Type getType() {
        return type;
    }

    public Object getSeason() {
        return season;
    }

    public int getPosition() {
        return position;
    }
}
