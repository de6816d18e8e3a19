/*
 * A season parsed by Gson whose row layout depends on type. getViewBinder returns a
 * RelateVideoSeasonViewholder when type is SEASON_PLAYER and a FilmSeriesSeasonItemView otherwise.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.film.player.RelateVideoSeasonViewholder;
import vn.com.mimenix.cliptv.viewholder.FilmSeriesSeasonItemView;

/**
 * A season of a series or show. In the player's related list (SEASON_PLAYER) it gets the player
 * row, elsewhere the season chip.
 */
public class Season implements IViewBinder, Serializable {
    private int id;
    private String title;
    /**
     * Selection state, changed through setIsSelected. It starts false after parsing unless the
     * JSON carries an isSelected key.
     */
    private boolean isSelected;
    private Type type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        SEASON_PLAYER
    }

    @Override
    public DataBinder getViewBinder() {
        // type stays null unless setType was called or the JSON held a matching value. A null type
        // falls through to FilmSeriesSeasonItemView.
        if (type == Type.SEASON_PLAYER) {
            return new RelateVideoSeasonViewholder(this);
        }
        return new FilmSeriesSeasonItemView(this);
    }
}
