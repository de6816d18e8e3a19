/*
 * Describes one row of a home screen, holding a title, display settings, ad fields and a list of
 * HomeObject items, and picks the row's view holder. getViewBinder decides first by row type, then
 * by image display type, and last by the type of the first item in the list. setTypeScreen pushes
 * a display type down onto every item already in the list, so it must run after setLists for those
 * items to pick up that layout. FilmHomeObj extends this class and replaces the binder choice.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.model.viewholder.BannerHomeRowViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.FilmIntroductionHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.HomeSportRowViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.KolChannelHomeRowViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.LanscapeHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.PortraitHomeTop10ViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.PortraitHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.SlideHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.TopicFilmFilterViewHolder;
import vn.com.mimenix.cliptv.viewholder.CollectionHomeViewHolder;
import vn.com.mimenix.cliptv.viewholder.LanscapeChanelViewHolder;

public class HomeRowObject implements Serializable, IViewBinder {
    private RowType type;

    public RowType getRowType() {
        return type;
    }

    public void setRowType(RowType type) {
        this.type = type;
    }

    public int getAdsCode() {
        return ads_code;
    }

    public void setAdsCode(int ads_code) {
        this.ads_code = ads_code;
    }

    private int ads_code;

    public int getAdsMember() {
        return ads_member;
    }

    public void setAdsMember(int ads_member) {
        this.ads_member = ads_member;
    }

    private int ads_member;

    public PosStore getPosStore() {
        return posStore;
    }

    public void setPosStore(PosStore posStore) {
        this.posStore = posStore;
    }

    private PosStore posStore;

    /**
     * Defaults to true and is only stored and returned here.
     */
    private boolean isCreatAdapter = true;

    public boolean isCreatAdapter() {
        return isCreatAdapter;
    }

    public void setCreatAdapter(boolean creatAdapter) {
        isCreatAdapter = creatAdapter;
    }

    private List<SlideShow> homeSlide;

    public List<SlideShow> getHomeSlide() {
        return homeSlide;
    }

    public void setHomeSlide(List<SlideShow> homeSlide) {
        this.homeSlide = homeSlide;
    }

    private String suggest_for_topic;

    public String getSuggest_for_topic() {
        return suggest_for_topic;
    }

    public void setSuggest_for_topic(String suggest_for_topic) {
        this.suggest_for_topic = suggest_for_topic;
    }

    public int getNeed_progress_bar() {
        return need_progress_bar;
    }

    public void setNeed_progress_bar(int need_progress_bar) {
        this.need_progress_bar = need_progress_bar;
    }

    public ImageDisplayType getImage_display_type() {
        return image_display_type;
    }

    public void setImage_display_type(ImageDisplayType image_display_type) {
        this.image_display_type = image_display_type;
    }

    /**
     * Defaults to landscape, but the setter accepts null, and getViewBinder treats null the same
     * as landscape.
     */
    private ImageDisplayType image_display_type = ImageDisplayType.IMAGE_LANDSCAPE;
    private int need_progress_bar;
    private String title;
    private String url;
    private String topic_id;

    public List<HomeObject> getLists() {
        // Creates an empty list on first access, so callers never get null. A list set through
        // setLists is returned as the same object.
        if (lists == null) lists = new ArrayList<>();
        return lists;
    }

    private List<HomeObject> lists;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public Film getFilm() {
        return film;
    }

    public void setFilm(Film film) {
        this.film = film;
    }

    private Film film;


    /**
     * update field typescrren cua entity
     *
     * @param type
     */
    public void setTypeScreen(ImageDisplayType type) {
        // Stores nothing on the row itself; it only updates items already in the list. Items added
        // later keep their old typeScreen, and on an unset list this loop just creates an empty
        // list and does nothing.
        for (int i = 0; i < getLists().size(); i++) {
            getLists().get(i).setTypeScreen(type);
        }
    }

    public boolean isShowProgress() {
        // Only the exact value 1 counts; 0, 2 or any other value returns false.
        return need_progress_bar == 1;
    }

    public void setLists(List<HomeObject> lists) {
        this.lists = lists;
    }

    public HomeRowObject() {
    }

    @Override
    public DataBinder getViewBinder() {

        // These four row types win over any display type or list contents. For example, a MATCHES
        // row with IMAGE_WITH_SLIDE still gets HomeSportRowViewHolder.
        if (type == RowType.FILTER_FILM) {
            return new TopicFilmFilterViewHolder(this);
        } else if (type == RowType.FILM_INTRODUCTION) {
            return new FilmIntroductionHomeViewHolder(this);
        } else if (type == RowType.LIST_SLIDER_BANNER) {
            return new BannerHomeRowViewHolder(this);
        } else if (type == RowType.MATCHES) {
            return new HomeSportRowViewHolder(this);
        } else {
            // Any non-null, non-landscape display type reaches this branch without ever looking at
            // the list items.
            if (image_display_type != null && image_display_type != ImageDisplayType.IMAGE_LANDSCAPE) {
                if (image_display_type == ImageDisplayType.IMAGE_WITH_SLIDE) {
                    return new SlideHomeViewHolder(this);
                } else {
                    // Among portrait-style rows, only LIST_FILM_TOP gets the top-10 holder; slide
                    // rows were handled just above.
                    if (type == RowType.LIST_FILM_TOP) {
                        return new PortraitHomeTop10ViewHolder(this);
                    }
                    return new PortraitHomeViewHolder(this);
                }
            } else {

                List<HomeObject> homeObjects = getLists();
                // An empty row uses the plain landscape holder, which also keeps the get(0) calls
                // below from running on an empty list.
                if (homeObjects.size() == 0) {
                    return new LanscapeHomeViewHolder(this);
                }
                // Only the first item's type is checked, so a row that starts with a live channel
                // gets LanscapeChanelViewHolder even if later items are films.
                if (homeObjects.get(0).getType() == Type.LIVE_CHANNEL) {
                    return new LanscapeChanelViewHolder(this);
                } else if (homeObjects.get(0).getType() == Type.COLLECTION) {
                    return new CollectionHomeViewHolder(this);
                }
                // Needs an exact, case-sensitive title match together with a FILM first item. The
                // same title over a live-channel first item never gets here, because that case
                // already returned above.
                if (title != null && !title.isEmpty() && title.equals("Mới Cập Nhật") && homeObjects.get(0).getType() == Type.FILM) {
                    return new PortraitHomeViewHolder(this);
                }
                // Checked after the first-item tests, so an ADMIN_CP row whose first item is a
                // COLLECTION gets CollectionHomeViewHolder instead.
                if (getRowType() == RowType.ADMIN_CP || getRowType() == RowType.ADMIN_CP_CLIP) {
                    return new KolChannelHomeRowViewHolder(this);
                }
                return new LanscapeHomeViewHolder(this);
            }
        }

    }

    /**
     * getViewBinder names FILTER_FILM, FILM_INTRODUCTION, LIST_SLIDER_BANNER, MATCHES,
     * LIST_FILM_TOP, ADMIN_CP and ADMIN_CP_CLIP; the other constants fall to the default paths.
     */
    public enum RowType {
        RECOMMENT,
        TOPOIC,
        SINGLE_FILM,
        SERIES_FILM,
        ADMIN_CP,
        LIST_FILM_TOP,
        ADMIN_CP_CLIP,
        ADS_BANNER,
        FILM_INTRODUCTION, LIST_SLIDER_BANNER, FILTER_FILM,MATCHES}
}
