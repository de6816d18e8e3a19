/*
 * Read-only item of an actor tab that also picks its own list row. The multi-view-type adapter
 * calls getViewBinder, which checks type and returns a new view holder on each call. The fields
 * have no setters and keep the snake_case names that the JSON keys map onto.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.actor.ItemActorDetailCourseViewHolder;
import vn.com.mimenix.cliptv.actor.ItemActorDetailFilmViewHolder;
import vn.com.mimenix.cliptv.actor.ItemActorDetailShowViewHolder;

/**
 * One film, show, course or clip on an actor page. A film gets the film row, a course the course
 * row (with the teacher names), the rest the show row.
 */
public class ActorObjectDetail implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String thumb;
    private Type type;
    private int is_series;
    private int episodes_status;
    private String actors;
    private String category_name;
    private String country_name;
    private String duration;
    private String average_rate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public Type getType() {
        return type;
    }

    public int getIs_series() {
        return is_series;
    }

    public int getEpisodes_status() {
        return episodes_status;
    }

    public String getActors() {
        return actors;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDuration() {
        return duration;
    }

    public String getAverage_rate() {
        return average_rate;
    }

    @Override
    public DataBinder getViewBinder() {
        // The type is compared with ==, so a null type never matches here and falls through to the
        // show row, as a clip does.
        if (type == Type.FILM) {
            return new ItemActorDetailFilmViewHolder(this);
        }
        if (type == Type.COURSE) {
            // Only the course row gets actors as a separate argument, and that value may be null.
            // The other rows receive just the item.
            return new ItemActorDetailCourseViewHolder(this, actors);
        }
        // This is the fallback for every type other than FILM and COURSE, including null.
        return new ItemActorDetailShowViewHolder(this);
    }
}
