/*
 * Holds one program's metadata (titles, images, cast, seasons, trailer and favourite flags)
 * together with list-state values such as selection, position and the item load index.
 * getViewBinder turns an instance into a row view: first from the thumbnail Type, and only if that
 * does not match, from ShowType. Several combinations yield no binder at all. Flags such as
 * is_favorite, is_mylist and has_trailer are kept as raw ints, while watched is kept as an int but
 * exposed as a boolean.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.model.viewholder.ShowEpisodeItemView;
import vn.com.mimenix.cliptv.model.viewholder.ShowMayBeYouLikeItemView;
import vn.com.mimenix.cliptv.viewholder.ClipRelateITabLettemView;
import vn.com.mimenix.cliptv.viewholder.ClipRelateItemView;
import vn.com.mimenix.cliptv.viewholder.ContentShowDetailViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemDisplayAllSeasonShowViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemcShowMayBeYouLikeCompleteView;

public class Program extends ObjectID implements IViewBinder, Serializable {



    private int sizeSeason;

    public int getSizeSeason() {
        return sizeSeason;
    }

    public void setSizeSeason(int sizeSeason) {
        this.sizeSeason = sizeSeason;
    }
    /**
     * Starts false on every new instance; it changes only through setSelected.
     */
    private boolean isSelected = false;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    private String brief;


    public int getTrailer_id() {
        return trailer_id;
    }

    public void setTrailer_id(int trailer_id) {
        this.trailer_id = trailer_id;
    }

    private int trailer_id;


    public int getHas_trailer() {
        return has_trailer;
    }

    public void setHas_trailer(int has_trailer) {
        this.has_trailer = has_trailer;
    }

    private int has_trailer;

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }


    private String share;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Read and written through two accessor pairs, is_favorite()/setIs_favorite and
     * getFavourite/setFavourite, which share this one field.
     */
    private int is_favorite;

    public int is_favorite() {
        return is_favorite;
    }

    /**
     * The getters return the stored list itself, not a copy, so a caller that changes it changes
     * this program's cast data.
     */
    private List<StubObject> director;

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public List<StubObject> getDirector() {
        return director;
    }

    public void setDirector(List<StubObject> director) {
        this.director = director;
    }

    public List<StubObject> getActor() {
        return actor;
    }

    public void setActor(List<StubObject> actor) {
        this.actor = actor;
    }

    private List<StubObject> actor;

    public ShowType getShowType() {
        return showType;
    }

    private String time;

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    private ShowType showType;


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    private String cover;


    //Check watch complete program
    private int watched;

    /**
     * Any nonzero value counts as watched, e.g. 2 reads as true, while setWatched only ever writes
     * 1 or 0.
     */
    public boolean isWatched() {
        return this.watched != 0;
    }

    public void setWatched(boolean watched) {
        this.watched = watched ? 1 : 0;
    }

    /**
     * Only THUMB_LANSCAPE_WITH_TEXT_RIGHT and THUMB_LANSCAPE_WITH_TEXT_RIGHT_TABLET are checked in
     * getViewBinder; the other constants fall through to the ShowType checks.
     */
    public enum Type {
        THUMB_LANSCAPE, THUMB_PORTRAIT, THUMB_LANSCAPE_WITH_TEXT_RIGHT, CLIP, THUMB_LANSCAPE_WITH_TEXT_RIGHT_TABLET
    }

    /**
     * In getViewBinder, HEADER, TEST_ENUM and SHOW match no branch, so a program with one of them
     * and a non-text-right Type gets a null binder.
     */
    public enum ShowType {
        HEADER,
        CONTENT,
        MAY_BE_YOU_LIKE,
        DISPLAY_ALL_SEASON_SHOW,
        MAY_BE_YOU_LIKE_WATCH_COMPLETE_SHOW,
        TEST_ENUM,
        SHOW,
        TYPE_EPISODE,
    }

    private String localImageResource;
    /**
     * year created video
     */
    private String published_year;
    private String description;
    private String nation;
    private int is_mylist;

    private String thumb;
    private Type type;
    private String title;
    private int age;
    private int is_present;

    private String duration;

    private int position;
    private int viewId;

    /*
        custom title program
     */
    private String title_display;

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
        // Falls back to title when title_display is null or empty, e.g. "" gives title, but a
        // string of spaces is returned as is.
        return title_display != null && !title_display.isEmpty() ? title_display : title;
    }

    public void setTitle_display(String title_display) {
        this.title_display = title_display;
    }

    private int product_by_myself;

    private String title_english;
    private int default_clip_id;
    private String logo;

    private String hd_mode;

    private String tv_thumb_url;


    private String title_original;
    private String small_thumb_url;
    private String large_thumb_url;
    /**
     * Gson-style field names suggest these come straight from the response; the lists are returned
     * without null checks, so callers handle a missing value.
     */
    private List<Sub> sub_mode;
    /*define list season*/
    private List<Season> seasonList;
    /*current season selected*/
    private int currentSeasonSelected;
    /*current indexItemLoad*/
    private int indexItemLoad = 0;

    public int getIndexItemLoad() {
        return indexItemLoad;
    }

    public void setIndexItemLoad(int indexItemLoad) {
        this.indexItemLoad = indexItemLoad;
    }

    private Suggest suggest;


    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    public int getFavourite() {
        return is_favorite;
    }

    public void setFavourite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getDefault_clip_id() {
        return default_clip_id;
    }

    public void setDefault_clip_id(int default_clip_id) {
        this.default_clip_id = default_clip_id;
    }

    public String getTitle_english() {
        return title_english;
    }

    public void setTitle_english(String title_english) {
        this.title_english = title_english;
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

    public String getPublished_year() {
        return published_year;
    }

    public void setPublished_year(String published_year) {
        this.published_year = published_year;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHd_mode() {
        return hd_mode;
    }

    public void setHd_mode(String hd_mode) {
        this.hd_mode = hd_mode;
    }


    public int getIs_present() {
        return is_present;
    }

    public void setIs_present(int is_present) {
        this.is_present = is_present;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public List<Sub> getSub_mode() {
        return sub_mode;
    }

    public void setSub_mode(List<Sub> sub_mode) {
        this.sub_mode = sub_mode;
    }

    public List<Season> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(List<Season> seasonList) {
        this.seasonList = seasonList;
    }

    /**
     * A plain int with no bounds check against seasonList, so callers must keep it within the
     * list's size before indexing.
     */
    public int getCurrentSeasonSelected() {
        return currentSeasonSelected;
    }

    public void setCurrentSeasonSelected(int currentSeasonSelected) {
        this.currentSeasonSelected = currentSeasonSelected;
    }

    public String getTitle_original() {
        return title_original;
    }

    public void setTitle_original(String title_original) {
        this.title_original = title_original;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getIs_mylist() {
        return is_mylist;
    }

    public void setIs_mylist(int is_mylist) {
        this.is_mylist = is_mylist;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getLocalImageResource() {
        return localImageResource;
    }

    public void setLocalImageResource(String localImageResource) {
        this.localImageResource = localImageResource;
    }

    @Override
    public DataBinder getViewBinder() {
        // Type takes priority over showType. For example, THUMB_LANSCAPE_WITH_TEXT_RIGHT with
        // showType CONTENT still yields ClipRelateItemView.
        if ((type == Type.THUMB_LANSCAPE_WITH_TEXT_RIGHT)) {
            return new ClipRelateItemView(this);
        } else if ((type == Type.THUMB_LANSCAPE_WITH_TEXT_RIGHT_TABLET)) {
            return new ClipRelateITabLettemView(this);
        } else if (showType != ShowType.HEADER) {
            if ((showType == ShowType.CONTENT)) {
                return new ContentShowDetailViewHolder(this);
            } else if ((showType == ShowType.MAY_BE_YOU_LIKE)) {
                return new ShowMayBeYouLikeItemView(this);
            } else if ((showType == ShowType.DISPLAY_ALL_SEASON_SHOW)) {
                return new ItemDisplayAllSeasonShowViewHolder(this);
            } else if ((showType == ShowType.MAY_BE_YOU_LIKE_WATCH_COMPLETE_SHOW)) {
                return new ItemcShowMayBeYouLikeCompleteView(this);
            } else if ((showType == ShowType.TYPE_EPISODE)) {
                return new ShowEpisodeItemView(this);
            }
        }
        // Reached for HEADER, TEST_ENUM, SHOW and null showType, so any caller binding rows must
        // handle a null binder.
        return null;
    }
}
