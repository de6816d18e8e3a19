/*
 * Holds one item of a home row, such as a film, live channel, schedule entry, collection or
 * content-provider entry, and turns it into a view holder for a list. Most members are plain
 * getters and setters. The real logic is getViewBinder, which picks a holder from three values:
 * the favorite-list flag, typeScreen and type. HomeRowObject.setTypeScreen writes typeScreen onto
 * every item of a row, so an item's layout normally follows the row that holds it. The "254" check
 * on parent_id adds a fourth input, but only for landscape items.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.home.viewholder.KolChannelHomeViewHolder;
import vn.com.mimenix.cliptv.home.viewholder.LanscapeChanelHomeViewHolder;
import vn.com.mimenix.cliptv.home.viewholder.LanscapeFilmSubHomeViewHolder;
import vn.com.mimenix.cliptv.home.viewholder.LanscapeFilmSubWatchingHomeViewHolder;
import vn.com.mimenix.cliptv.home.viewholder.LanscapeLiveChanelScheduleHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.FavoriteItemLanscapeChanelViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.FavoriteItemLanscapeFilmSubViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.FavoriteItemLanscapeScheduleViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.FavoriteItemPortraitFilmsSubViewholder;
import vn.com.mimenix.cliptv.model.viewholder.LanscapeFilmSubViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.PortraitFilmsSubViewholder;
import vn.com.mimenix.cliptv.model.viewholder.PortraitFilmsTop10Viewholder;
import vn.com.mimenix.cliptv.viewholder.CollectionItemViewHolder;
import vn.com.mimenix.cliptv.viewholder.LanscapeChanelFavoriteViewHolder;
import vn.com.mimenix.cliptv.viewholder.LanscapeLiveChanelScheduleViewHolder;

public class HomeObject implements Serializable, IViewBinder {
    /**
     * Second key of getViewBinder. It is compared with ==, so a null type matches no enum case and
     * falls through to the default holder of whichever branch is taken.
     */
    private Type type;
    private String parent_id;
    private String rank;
    private String title;
    private String title_english;
    private String description;
    private String custom_link;
    private int is_series;
    private String thumb;
    private String duration;
    private Suggest parent;
    /**
     * Stored for callers only; getViewBinder here never reads it, unlike HomeRowObject, which
     * branches on its own row type.
     */
    private HomeRowObject.RowType rowType;

    public HomeRowObject.RowType getRowType() {
        return rowType;
    }

    public void setRowType(HomeRowObject.RowType rowType) {
        this.rowType = rowType;
    }

    /**
     * Never returns null: an unset or null link comes back as "". The setter has a different name,
     * setCustom_link.
     */
    public String getCustomLink() {
        if (custom_link == null) {
            return "";
        }
        return custom_link;
    }

    public void setCustom_link(String custom_link) {
        this.custom_link = custom_link;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    private int provider_id;

    public int getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(int provider_id) {
        this.provider_id = provider_id;
    }

    /**
     * Sets provider_id to 0, which is also the default value of an int field.
     */
    public HomeObject() {
        this.provider_id = 0;
    }

    private String admin_cp_name;
    private int admin_cp_id;

    public String getAdmin_cp_name() {
        return admin_cp_name;
    }

    public void setAdmin_cp_name(String admin_cp_name) {
        this.admin_cp_name = admin_cp_name;
    }

    public int getAdmin_cp_id() {
        return admin_cp_id;
    }

    public void setAdmin_cp_id(int admin_cp_id) {
        this.admin_cp_id = admin_cp_id;
    }

    public String getWatch_number() {
        return watch_number;
    }

    public void setWatch_number(String watch_number) {
        this.watch_number = watch_number;
    }

    private String watch_number;

    public String getTime_diff() {
        return time_diff;
    }

    public void setTime_diff(String time_diff) {
        this.time_diff = time_diff;
    }

    private String time_diff;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public int getEpisodes_status() {
        return episodes_status;
    }

    public void setEpisodes_status(int episodes_status) {
        this.episodes_status = episodes_status;
    }

    /**
     * Starts at 0, so an item whose status is never set reads 0.
     */
    private int episodes_status = 0;
    private int support_record;

    public int getSupport_record() {
        return support_record;
    }

    public void setSupport_record(int support_record) {
        this.support_record = support_record;
    }

    public boolean getIsListFavoriteItem() {
        return isListFavoriteItem;
    }

    public void setIsListFavoriteItem(boolean isListFavoriteItem) {
        this.isListFavoriteItem = isListFavoriteItem;
    }

    /**
     * When true, getViewBinder takes the favorite-list branch and ignores the
     * ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW and IMAGE_PORTRAIT_TOP_10 cases entirely.
     */
    private boolean isListFavoriteItem = false;
    /**
     * Defaults to "" rather than null, so getParentTitle returns "" until a caller sets it, unless
     * a caller sets null.
     */
    private String parentTitle = "";

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    private Suggest suggest;

    public ImageDisplayType getTypeScreen() {
        return typeScreen;
    }

    public void setTypeScreen(ImageDisplayType typeScreen) {
        this.typeScreen = typeScreen;
    }

    /**
     * Main layout key of getViewBinder. It is normally written by HomeRowObject.setTypeScreen, and
     * when it is null each branch ends in its portrait holder.
     */
    private ImageDisplayType typeScreen;

    public int getIs_recorded() {
        return is_recorded;
    }

    public void setIs_recorded(int is_recorded) {
        this.is_recorded = is_recorded;
    }

    private int is_recorded;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private String day;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    private String start_time;
    private String end_time;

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

    private int live_channel_id;
    private String live_channel_name;

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public long getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(long end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    /**
     * These long timestamps sit beside the string start_time and end_time fields, and this class
     * never converts between the two forms.
     */
    private long start_timestamp;
    private long end_timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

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

    public Suggest getParent() {
        return parent;
    }

    /**
     * Checks run in a fixed order: favorite flag first, then typeScreen, then type, with
     * COLLECTION tested before layout on the plain path. Moving a check changes results. For
     * example, a non-favorite COLLECTION item with a portrait typeScreen gets
     * CollectionItemViewHolder only because the COLLECTION check comes before the landscape test.
     */
    @Override
    public DataBinder getViewBinder() {
        // Favorite-list items use their own holder family.
        if (getIsListFavoriteItem()) {
            // Only a landscape typeScreen walks the type chain. Any other value, null included,
            // gives FavoriteItemPortraitFilmsSubViewholder whatever the type.
            if(typeScreen == ImageDisplayType.IMAGE_LANDSCAPE) {
                if (getType() == Type.COLLECTION) {
                    return new CollectionItemViewHolder(this);
                } else {
                    if (getType() == Type.LIVE_CHANNEL) {
                        return new FavoriteItemLanscapeChanelViewHolder(this);
                    } else {
                        if (getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                            return new FavoriteItemLanscapeScheduleViewHolder(this);
                        } else {
                            // ADMIN_CP maps to KolChannelHomeViewHolder in every landscape chain
                            // of this method, favorite or not.
                            if (getType() == Type.ADMIN_CP) {
                                return new KolChannelHomeViewHolder(this);
                            }
                            return new FavoriteItemLanscapeFilmSubViewHolder(this);
                        }
                    }
                }
            }else{
                return new FavoriteItemPortraitFilmsSubViewholder(this);
            }
        } else {
            // This chain has no COLLECTION check, so a collection item here gets
            // LanscapeFilmSubViewHolder, as does a null type.
            if (typeScreen == ImageDisplayType.ITEM_FAVORITE_VIEW_HOLDER_RECYCLE_VIEW) {
                if (getType() == Type.LIVE_CHANNEL) {
                    return new LanscapeChanelFavoriteViewHolder(this);
                } else {
                    if (getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                        return new LanscapeLiveChanelScheduleViewHolder(this);
                    } else {
                        if (getType() == Type.ADMIN_CP) {
                            return new KolChannelHomeViewHolder(this);
                        }
                        return new LanscapeFilmSubViewHolder(this);
                    }
                }
            } else if (typeScreen == ImageDisplayType.IMAGE_PORTRAIT_TOP_10) {
                // Chosen for every type, so a LIVE_CHANNEL or COLLECTION item in a top-10 row
                // still gets the top-10 portrait holder.
                return new PortraitFilmsTop10Viewholder(this);
            } else {
                // Tested before the landscape check, so collection items get
                // CollectionItemViewHolder for any typeScreen that reaches this point.
                if (getType() == Type.COLLECTION) {
                    return new CollectionItemViewHolder(this);
                } else if (typeScreen == ImageDisplayType.IMAGE_LANDSCAPE) {
                    if (getType() == Type.LIVE_CHANNEL) {
                        return new LanscapeChanelHomeViewHolder(this);
                    } else if (getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                        return new LanscapeLiveChanelScheduleHomeViewHolder(this);
                    } else if (getType() == Type.ADMIN_CP) {
                        return new KolChannelHomeViewHolder(this);
                    }
                    // Reached only for landscape items that are not channels, schedules or
                    // ADMIN_CP; a null parent_id is allowed here and gets the film/sub holder,
                    // and only an exact "254" gets the watching holder.
                    if ("254".equals(getParent_id())) {
                        return new LanscapeFilmSubWatchingHomeViewHolder(this);
                    }
                    return new LanscapeFilmSubHomeViewHolder(this);
                } else {
                    // Any typeScreen reaching this point that is not landscape gets the portrait
                    // holder, null included. For example, an IMAGE_WITH_SLIDE item of type FILM
                    // lands here.
                    return new PortraitFilmsSubViewholder(this);
                }
            }
        }
    }

    /**
     * Kept as a String; getViewBinder compares it with "254".equals(...), so a null value cannot
     * throw there.
     */
    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
