/*
 * Represents one search entry, either a suggestion or a result row, and picks the view binder that
 * renders it in a multi-view-type list. Besides plain properties such as title, rating, country,
 * category, actors, schedule times and live channel, it carries two enums that getViewBinder
 * combines: typeScreen selects the list mode and type selects the content kind. Set typeScreen,
 * and in result modes also type, before the adapter asks for a binder. typeDisplay and
 * isListSearchItem are stored separately and getViewBinder never reads them.
 */
package vn.com.mimenix.cliptv.model;

import android.text.TextUtils;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.ItemResultSearchDetailActorViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemResultSearchDetailShesuleViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemResultSearchDetailShowViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchItemActorViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchItemClipViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchItemFilmViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchItemShesuleViewHolder;
import vn.com.mimenix.cliptv.viewholder.ResultSearchItemShowViewHolder;
import vn.com.mimenix.cliptv.viewholder.SearchSuggestionItemView;

public class SearchObject implements Serializable, IViewBinder{
    private int pos;
    private String name;
    private String average_rate;
    private String country_name;
    private String category_name;
    private String actors;
    private Suggest suggest;
    /**
     * Starts false and changes only through setListSearchItem; isListSearchItem and
     * getIsListFavoriteItem both return this same flag.
     */
    private boolean isListSearchItem = false;
    /**
     * Holds a TypeSearch value, which is a different enum from the ImageDisplayType in typeScreen,
     * so setting it has no effect on which binder is built.
     */
    private TypeSearch typeDisplay;
    private int episodes_status = 0;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAverage_rate() {
        return average_rate;
    }

    public void setAverage_rate(String average_rate) {
        this.average_rate = average_rate;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    /**
     * The getter and setter are named for category but read and write the category_name field.
     */
    public String getCategory() {
        return category_name;
    }

    public void setCategory(String category) {
        this.category_name = category;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    /**
     * This is the only constructor, so every instance starts with a title. The other fields keep
     * Java defaults: pos 0, isListSearchItem false, episodes_status 0 and typeScreen null, so
     * getViewBinder returns null until setTypeScreen is called.
     */
    public SearchObject(String title) {
        this.title = title;
    }

    public int getEpisodes_status() {
        return episodes_status;
    }

    public void setEpisodes_status(int episodes_status) {
        this.episodes_status = episodes_status;
    }

    public boolean isListSearchItem() {
        return isListSearchItem;
    }
    public boolean getIsListFavoriteItem() {
        return isListSearchItem;
    }

    public void setListSearchItem(boolean listSearchItem) {
        isListSearchItem = listSearchItem;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    public void setTypeDisplay(TypeSearch typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public TypeSearch getTypeDisplay() {
        return typeDisplay;
    }

    /**
     * The constant names match two ImageDisplayType constants, but getViewBinder compares only
     * ImageDisplayType values.
     */
    public enum TypeSearch{
        ITEM_RESULT_SREACH,ITEM_SUGGESTION_SEARCH
    }

    private int id;
    private String title;
    private String title_english;
    private String description;
    private int is_series;
    private Type type;
    private String thumb;
    private String duration;
    private String day;
    private String start_time;
    /**
     * The text times (start_time, end_time) and the numeric timestamps are separate fields;
     * neither is derived from the other, so they must be set together to stay consistent.
     */
    private long start_timestamp;
    private String end_time;
    private long end_timestamp;
    private int live_channel_id;
    private String live_channel_name;
    /**
     * Primary switch for getViewBinder; a null or unlisted value makes it return null.
     */
    private ImageDisplayType typeScreen;

    public ImageDisplayType getTypeScreen() {
        return typeScreen;
    }

    public void setTypeScreen(ImageDisplayType typeScreen) {
        this.typeScreen = typeScreen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_english() {
        return title_english;
    }

    public void setTitle_english(String title_english) {
        this.title_english = title_english;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_series() {
        return is_series;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public String getThumb() {
        // A null or empty thumb is replaced by the literal text "null", which is stored back into
        // the field and returned. Callers therefore never get a Java null here, and later calls
        // return the stored text until setThumb changes it.
        if (TextUtils.isEmpty(thumb)) {
            thumb = "null";
        }
        return thumb;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(long end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public int getLive_channel_id() {
        return live_channel_id;
    }

    public void setLive_channel_id(int live_channel_id) {
        this.live_channel_id = live_channel_id;
    }

    public String getLive_channel_name() {
        return live_channel_name;
    }

    public void setLive_channel_name(String live_channel_name) {
        this.live_channel_name = live_channel_name;
    }

    @Override
    public DataBinder getViewBinder() {
        // Enum values are compared with ==, so a null typeScreen or null type just fails every
        // test without throwing. Each call builds a new binder wrapping this object.
        if (typeScreen == ImageDisplayType.ITEM_SUGGESTION_SEARCH) {
            return new SearchSuggestionItemView(this);
        } else if (typeScreen == ImageDisplayType.ITEM_RESULT_SREACH) {
            // In result mode, ACTOR and TEACHER share ResultSearchItemActorViewHolder. For
            // example, typeScreen ITEM_RESULT_SREACH with type TEACHER gives an actor row.
            if (this.getType() == Type.CLIP) {
                return new ResultSearchItemClipViewHolder(this);
            } else if (this.getType() == Type.FILM) {
                return new ResultSearchItemFilmViewHolder(this);
            } else if (this.getType() == Type.SHOW) {
                return new ResultSearchItemShowViewHolder(this);
            } else if (this.getType() == Type.ACTOR) {
                return new ResultSearchItemActorViewHolder(this);
            } else if (this.getType() == Type.TEACHER) {
                return new ResultSearchItemActorViewHolder(this);
            } else {
                // Any other type in result mode, including a null type, falls through to the
                // schedule row.
                return new ResultSearchItemShesuleViewHolder(this);
            }
        } else if (typeScreen == ImageDisplayType.ITEM_RESULT_SREACH_DETAIL) {
            // Detail mode reuses the film row from result mode, while schedule, actor and teacher
            // items get their own detail holders.
            if (this.getType() == Type.FILM) {
                return new ResultSearchItemFilmViewHolder(this);
            } else if (this.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                return new ItemResultSearchDetailShesuleViewHolder(this);
            } else if (this.getType() == Type.ACTOR ||
                    this.getType() == Type.TEACHER) {
                return new ItemResultSearchDetailActorViewHolder(this);
            } else {
                // Every other type in detail mode, including CLIP, SHOW and a null type, is drawn
                // as a show detail row.
                return new ItemResultSearchDetailShowViewHolder(this);
            }
        }
        // Reached when typeScreen is null or matches none of the three tested modes.
        return null;
    }
}
