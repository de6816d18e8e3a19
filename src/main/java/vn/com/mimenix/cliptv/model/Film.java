/*
 * Holds one film or episode record for the UI. The record includes metadata, artwork URLs, people
 * and category lists, nested season and film lists, and UI state such as position, selected season
 * and load index. Most members are plain accessors. The behaviour lives in a few methods:
 * isWatched and setWatched keep the watched flag as 0 or 1, getTitle never returns null, and
 * isShowOnlyTitle compares the local and original titles. getViewBinder chooses a row binder,
 * first from the TypeShowView set on the instance and then from the series flag, so that view kind
 * has to be assigned before the adapter binds the item.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.viewholder.FilmSingleMayBeYouLikeItemView;
import vn.com.mimenix.cliptv.viewholder.ItemCanYouLikeSeriesFilmViewHolder;
import vn.com.mimenix.cliptv.viewholder.SeriesFilmContentViewHolder;
import vn.com.mimenix.cliptv.viewholder.ShowAllSectionItemSeriesFilm;
import vn.com.mimenix.cliptv.viewholder.SingleFilmContentViewHolder;

public class Film extends ObjectID implements IViewBinder, Serializable, Cloneable {


    private String cover;
    private String brief;
    private String rank;
    private String time;
    private int has_trailer;
    private String nation;
    private int is_like;
    private int watched;
    /**
     * Explicitly 0, matching the int default, so getEpisodes_status returns 0 until a value is
     * set.
     */
    private int episodes_status=0;

    private String share;
    private int default_clip_id;
    private int viewId;
    private String thumb;
    private int trailer_id;
    private String title_display;
    private int action;
    private String duration;
    private String large_thumb_url;
    private TypeShow typeShow;
    /**
     * Stored as a String, unlike the int flags such as is_series and is_trailer, and returned
     * exactly as set.
     */
    private String adult;
    private String localImageResource;
    private String hd_mode;
    private int is_series;
    private int age;
    private Suggest suggest;
    private String title_original;
    private String title_english;
    private String title;
    private String small_thumb_url;
    private String tv_thumb_url;
    private int is_trailer;
    private List<Sub> sub_mode;
    private String published_year;
    private int position;
    private String logo;
    private List<StubObject> category;
    private int product_by_myself;
    private int sub;
    private Type type;
    private int is_favorite;
    private List<StubObject> directors;
    private List<StubObject> actors;
    private List<StubObject> manufacturers;
    /**
     * A plain int with no bounds check; nothing here ties it to the size of seasonList.
     */
    private int currentSeasonSelected;
    /**
     * Starts at 0 and changes only through setIndexItemLoad.
     */
    private int indexItemLoad = 0;
    /**
     * Read by getViewBinder through getTypeShowView; when null, it selects no special binder and
     * the series flag decides instead.
     */
    private TypeShowView typeView;
    private List<Season> seasonList;

    private int is_present;
    private int is_backstage;
    private int is_mylist;
    private String description;
    /**
     * Starts as an empty string rather than null.
     */
    private String quality ="";
    /**
     * Nested Film lists held by reference; they are returned and replaced as given, with no
     * copying.
     */
    private List<Film> youlikeList;
    private List<Film> filmList;
    private SuggestFilm suggestFilm;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getWarningText() {
        return warning_text;
    }

    public void setWarningText(String warning_text) {
        this.warning_text = warning_text;
    }

    /**
     * Declared after its accessors, which Java allows. It is read and written only through
     * getWarningText and setWarningText, whose names drop the field's underscore form.
     */
    private String warning_text;

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public int getEpisodes_status() {
        return episodes_status;
    }

    public void setEpisodes_status(int episodes_status) {
        this.episodes_status = episodes_status;
    }

    public SuggestFilm getSuggestFilm() {
        return suggestFilm;
    }

    public void setSuggestFilm(SuggestFilm suggestFilm) {
        this.suggestFilm = suggestFilm;
    }

    public int getTrailer_id() {
        return trailer_id;
    }

    public void setTrailer_id(int trailer_id) {
        this.trailer_id = trailer_id;
    }

    public int getHas_trailer() {
        return has_trailer;
    }

    public void setHas_trailer(int has_trailer) {
        this.has_trailer = has_trailer;
    }

    /**
     * The accessor names differ from the field name typeView; getViewBinder goes through this
     * getter.
     */
    public TypeShowView getTypeShowView() {
        return typeView;
    }

    public void setTypeShowView(TypeShowView typeView) {
        this.typeView = typeView;
    }

    public TypeShow getTypeShow() {
        return typeShow;
    }

    public void setTypeShow(TypeShow typeShow) {
        this.typeShow = typeShow;
    }

    /**
     * Returns the superclass clone and copies no field itself. Unless a superclass clone does
     * more, the copy shares seasonList, category, actors, youlikeList, filmList and the other
     * lists with the original, so a change to one of those lists shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public enum TypeShow {
        LIST_FILM,
        DETAIL_FILM
    }


    /**
     * getViewBinder singles out five of these constants; CONTENT, SECTION_CONTEN and
     * SECTION_SERIES fall through to its series-flag branch.
     */
    public enum TypeShowView {
        HEADER,
        CONTENT,
        FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED,
        SECTION_CONTEN,
        SECTION_SERIES,
        YOU_CAN_LIKE_ITEM,
        SHOW_ALL_DATA_SECTION,//xem toàn bộ nội dung
        YOU_CAN_LIKE,
    }

    /**
     * Stored and returned through getType and setType; getViewBinder never reads it.
     */
    public enum Type {
        THUMB_LANSCAPE,
        THUMB_PORTRAIT,
        PLAYER_COMPLETED_THUMB_PORTRAIT,
        THUMB_LANSCAPE_WITH_TEXT_RIGHT,
        CLIP,
        COURSE
    }

    public String getCover() {
        return cover;
    }

    /**
     * Any non-zero stored value counts as watched; for example, a raw value of 2 still returns
     * true.
     */
    public boolean isWatched() {
        return watched != 0;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Normalises to exactly 1 or 0, so after this call the field holds only those two values.
     */
    public void setWatched(boolean watched) {
        this.watched = watched ? 1 : 0;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    /**
     * Returns the raw int, not a boolean, with no normalisation; any stored value comes back
     * unchanged.
     */
    public int is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }


    public String getTitle_display() {
        return title_display;
    }

    public void setTitle_display(String title_display) {
        this.title_display = title_display;
    }

    /**
     * Returns false only when both titles are non-null and non-empty and differ after lowercasing.
     * Example: title "Abc" with original "abc" gives true; title "Abc" with original "Xyz" gives
     * false; a null or empty original gives true whatever the title is.
     */
    public boolean isShowOnlyTitle() {
        if (title_original != null && title_original.length() > 0
                && title != null && title.length() > 0
                && !this.title.toLowerCase().equals(this.title_original.toLowerCase())) {
            return false;
        }
        return true;
    }

    public String getTitle_original() {
        return title_original;
    }

    public void setTitle_original(String title_original) {
        this.title_original = title_original;
    }

    public String getPublished_year() {
        return published_year;
    }

    public void setPublished_year(String published_year) {
        this.published_year = published_year;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getProduct_by_myself() {
        return product_by_myself;
    }

    public void setProduct_by_myself(int product_by_myself) {
        this.product_by_myself = product_by_myself;
    }

    public List<Sub> getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(List<Sub> sub_mode) {
        this.sub_mode = sub_mode;
    }

    public List<StubObject> getCategory() {
        return category;
    }

    public void setCategory(List<StubObject> category) {
        this.category = category;
    }

    public List<StubObject> getDirectors() {
        return directors;
    }

    public void setDirectors(List<StubObject> directors) {
        this.directors = directors;
    }

    public List<StubObject> getActors() {
        return actors;
    }

    public void setActors(List<StubObject> actors) {
        this.actors = actors;
    }

    public List<StubObject> getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(List<StubObject> manufacturers) {
        this.manufacturers = manufacturers;
    }

    public List<Season> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(List<Season> seasonList) {
        this.seasonList = seasonList;
    }

    public int getCurrentSeasonSelected() {
        return currentSeasonSelected;

    }

    public void setCurrentSeasonSelected(int currentSeasonSelected) {
        this.currentSeasonSelected = currentSeasonSelected;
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

    /**
     * Returns the raw series flag; getViewBinder treats 0 as a single film and every other value
     * as a series.
     */
    public int is_series() {
        return is_series;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public String getThumb() {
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

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Never returns null: an unset title reads as an empty string, while the field itself stays
     * null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalImageResource() {
        return localImageResource;
    }

    public void setLocalImageResource(String localImageResource) {
        this.localImageResource = localImageResource;
    }

    /**
     * Reads the same field as is_series(), so the two accessors always agree.
     */
    public int getIs_series() {
        return is_series;
    }

    public String getSmall_thumb_url() {
        return small_thumb_url;
    }

    public void setSmall_thumb_url(String small_thumb_url) {
        this.small_thumb_url = small_thumb_url;
    }

    public String getLarge_thumb_url() {
        return large_thumb_url;
    }

    public void setLarge_thumb_url(String large_thumb_url) {
        this.large_thumb_url = large_thumb_url;
    }

    public String getTv_thumb_url() {
        return tv_thumb_url;
    }

    public void setTv_thumb_url(String tv_thumb_url) {
        this.tv_thumb_url = tv_thumb_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getHd_mode() {
        return hd_mode;
    }

    public void setHd_mode(String hd_mode) {
        this.hd_mode = hd_mode;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIs_present() {
        return is_present;
    }

    public void setIs_present(int is_present) {
        this.is_present = is_present;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getIs_trailer() {
        return is_trailer;
    }

    public void setIs_trailer(int is_trailer) {
        this.is_trailer = is_trailer;
    }

    public int getIs_backstage() {
        return is_backstage;
    }

    public void setIs_backstage(int is_backstage) {
        this.is_backstage = is_backstage;
    }

    public int getIs_mylist() {
        return is_mylist;
    }

    public void setIs_mylist(int is_mylist) {
        this.is_mylist = is_mylist;
    }

    public int getDefault_clip_id() {
        return default_clip_id;
    }

    public void setDefault_clip_id(int default_clip_id) {
        this.default_clip_id = default_clip_id;
    }


    public int getIndexItemLoad() {
        return indexItemLoad;
    }

    public void setIndexItemLoad(int indexItemLoad) {
        this.indexItemLoad = indexItemLoad;
    }


    public List<Film> getYoulikeList() {
        return youlikeList;
    }

    public void setYoulikeList( List<Film> youlikeList) {
        this.youlikeList = youlikeList;
    }

    public List<Film> getFilmList() {
        return filmList;
    }

    public void setFilmList( List<Film> filmList) {
        this.filmList = filmList;
    }

    /**
     * Checks run in a fixed order with enum identity. Example: a film with typeView YOU_CAN_LIKE
     * gets the can-you-like binder whatever its is_series value; a film with typeView CONTENT and
     * is_series 1 reaches the last branch and gets the series content binder.
     */
    @Override
    public DataBinder getViewBinder() {
        if (getTypeShowView() == TypeShowView.FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED) {
            return new FilmSingleMayBeYouLikeItemView(this);
        } else if (getTypeShowView() == TypeShowView.HEADER) {
            // Header rows get no binder from this method; the caller receives null.
            return null;
        }
        else if (getTypeShowView() == TypeShowView.SHOW_ALL_DATA_SECTION) {
            return new ShowAllSectionItemSeriesFilm(this);
        }
        else if (getTypeShowView() == TypeShowView.YOU_CAN_LIKE) {
            // YOU_CAN_LIKE and YOU_CAN_LIKE_ITEM build the same binder type, so the two kinds are
            // drawn alike.
            return new ItemCanYouLikeSeriesFilmViewHolder(this);
        }
        else if (getTypeShowView() == TypeShowView.YOU_CAN_LIKE_ITEM) {
            return new ItemCanYouLikeSeriesFilmViewHolder(this);
        } else {
            // Reached for CONTENT, SECTION_CONTEN, SECTION_SERIES and a null typeView. Only an
            // is_series of exactly 0 selects the single-film binder; any other value, negative
            // included, selects the series binder.
            if (is_series() == 0) {
                return new SingleFilmContentViewHolder(this);
            } else {
                return new SeriesFilmContentViewHolder(this);
            }
        }


    }

}
