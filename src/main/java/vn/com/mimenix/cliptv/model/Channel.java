/*
 * A list item that is also its own row factory. Some fields are filled by JSON mapping and have
 * only getters, and the screen then sets the display type, menu and tracking fields. Each time the
 * adapter binds, getViewBinder builds a new holder based on the type and the display type.
 * setDisPlayType has to run before binding, because a display type left null falls back to the
 * plain category tile.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.viewholder.ChannelFavouriteItemView;
import vn.com.mimenix.cliptv.viewholder.ChannelFavouriteItemViewTablet;
import vn.com.mimenix.cliptv.viewholder.ItemOfCategoryInChannelHomeViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemOfCategoryViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemPortraitOfCategoryViewHolder;
import vn.com.mimenix.cliptv.viewholder.ListCollectionItemViewHolder;
import vn.com.mimenix.cliptv.viewholder.SlideShowViewHolder;

/**
 * One item of a category, channel or collection list (channel, film, show, clip, collection).
 * The display type chosen by the screen picks the tile; a collection always gets the collection
 * tile.
 */
public class Channel extends ObjectID implements IViewBinder, Serializable {

    /**
     * In getViewBinder every value has its own case except IMAGE_LANDSCAPE. That value reaches the
     * default branch and gets ItemOfCategoryViewHolder, the same tile as null.
     */
    public enum DisplayType {
        IMAGE_LANDSCAPE,
        THUMB_PORTRAIT,
        THUMB_PORTRAIT_LINEAR,
        IMAGE_WITH_SLIDE,
        ALL_CHANNEL_ITEM,
        FAVOURITE_CHANNEL,
        FAVOURITE_CHANNEL_TABLET
    }

    private String title;
    private String title_original;
    private String description;
    private String brief;
    private String thumb;
    private String logo;
    private String duration;
    private String adult;
    private String warning_text;
    private int is_series;
    private int episodes_status;
    private int support_record;
    private int is_recorded;
    private Type type;
    private List<StubObject> category;

    // Filled by the screens, not by the server.
    private DisplayType disPlayType;
    /**
     * homeSlide is only set and read through its own accessors. getViewBinder never looks at it.
     */
    private List<SlideShow> homeSlide;
    private String categoryName;
    private String subCategoryName;
    private String titleMenuTab;
    private int menuId;
    /**
     * position has a setter but no getter in this class.
     */
    private int position;

    public String getTitle() {
        return title;
    }

    public String getTitle_original() {
        return title_original;
    }

    public String getDescription() {
        return description;
    }

    public String getBrief() {
        return brief;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLogo() {
        return logo;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Age label; empty rather than null when the server sends none.
     */
    public String getAdult() {
        return adult == null ? "" : adult;
    }

    public String getWarningText() {
        // Uses the same null-to-empty rule as getAdult, so callers can test isEmpty() without
        // checking for null first.
        return warning_text == null ? "" : warning_text;
    }

    public int getIs_series() {
        return is_series;
    }

    /**
     * This is a second accessor for is_series and always returns the same value as getIs_series.
     */
    public int is_series() {
        return is_series;
    }

    public int getEpisodes_status() {
        return episodes_status;
    }

    public int getSupport_record() {
        return support_record;
    }

    public int getIs_recorded() {
        return is_recorded;
    }

    public Type getType() {
        return type;
    }

    public List<StubObject> getCategory() {
        return category;
    }

    public void setDisPlayType(DisplayType disPlayType) {
        this.disPlayType = disPlayType;
    }

    public List<SlideShow> getHomeSlide() {
        return homeSlide;
    }

    public void setHomeSlide(List<SlideShow> homeSlide) {
        this.homeSlide = homeSlide;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setTitleMenuTab(String titleMenuTab) {
        this.titleMenuTab = titleMenuTab;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public DataBinder getViewBinder() {
        // The collection check runs before any look at the display type. For example, a COLLECTION
        // item set to THUMB_PORTRAIT still gets ListCollectionItemViewHolder.
        if (type == Type.COLLECTION) {
            return new ListCollectionItemViewHolder(this);
        }
        // This guard is required because a switch on a null enum throws NullPointerException. An
        // item with no display type gets the plain category tile instead.
        if (disPlayType == null) {
            return new ItemOfCategoryViewHolder(this);
        }
        switch (disPlayType) {
            // The two portrait cases differ only in the boolean passed to the same holder: false
            // here and true for THUMB_PORTRAIT_LINEAR.
            case THUMB_PORTRAIT:
                return new ItemPortraitOfCategoryViewHolder(this, false);
            case THUMB_PORTRAIT_LINEAR:
                return new ItemPortraitOfCategoryViewHolder(this, true);
            case IMAGE_WITH_SLIDE:
                return new SlideShowViewHolder(this);
            case ALL_CHANNEL_ITEM:
                return new ItemOfCategoryInChannelHomeViewHolder(this);
            case FAVOURITE_CHANNEL:
                return new ChannelFavouriteItemView(this);
            case FAVOURITE_CHANNEL_TABLET:
                return new ChannelFavouriteItemViewTablet(this);
            // IMAGE_LANDSCAPE has no case of its own and lands here.
            default:
                return new ItemOfCategoryViewHolder(this);
        }
    }
}
