/*
 * Models one favourites section: a topic id, title, url, suggestion topic and a list of HomeObject
 * entries. getViewBinder picks the row binder first from the image display type and then, for
 * IMAGE_FAVORITE only, from the content Type. setTypeScreen does not store anything on the
 * section; it writes the given display type into every entry of the list instead.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.viewholder.FavoriteFilmViewHolder;
import vn.com.mimenix.cliptv.viewholder.ItemListFavorite;
import vn.com.mimenix.cliptv.viewholder.ItemListFavoriteDetail;
import vn.com.mimenix.cliptv.viewholder.LanscapeFavoriteChanelViewHolder;

public class FavoriteObject implements IViewBinder, Serializable {
    private String topic_id;
    private ImageDisplayType image_display_type;
    private String title;
    private String url;
    private List<HomeObject> lists;
    /**
     * Kept as a raw int exactly as set; no value is mapped to a boolean here.
     */
    private int need_progress_bar;
    private String suggest_for_topic;
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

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

    /**
     * Needs lists to be non-null, since size() is called on it directly; an empty list makes this
     * a no-op. The value goes into each HomeObject and is not kept on this section, so entries
     * added to the list afterwards do not get it.
     */
    public void setTypeScreen(ImageDisplayType typeScreen) {
        for (int i = 0; i < getLists().size(); i++) {
            getLists().get(i).setTypeScreen(typeScreen);
        }
    }

    public List<HomeObject> getLists() {
        return lists;
    }

    public void setLists(List<HomeObject> lists) {
        this.lists = lists;
    }

    /**
     * Decision table: IMAGE_FAVORITE with LIVE_CHANNEL gives the landscape channel binder, with
     * FILM the film binder, and with anything else the list binder; IMAGE_LIST_FAVORITE_DETAIL
     * gives the detail binder; every other display type gives the list binder.
     */
    @Override
    public DataBinder getViewBinder() {
        if (image_display_type == ImageDisplayType.IMAGE_FAVORITE) {
            // Type is consulted only inside the IMAGE_FAVORITE branch; for other display types it
            // has no effect on the binder chosen.
            if (getType() == Type.LIVE_CHANNEL) {
                return new LanscapeFavoriteChanelViewHolder(this);
            } else if (getType() == Type.FILM) {
                return new FavoriteFilmViewHolder(this);
            } else {
                // Covers any other Type, including a null one.
                return new ItemListFavorite(this);
            }
        } else if (image_display_type == ImageDisplayType.IMAGE_LIST_FAVORITE_DETAIL) {
            return new ItemListFavoriteDetail(this);
        } else {
            // A null image_display_type also lands here, so every section gets a non-null binder.
            return new ItemListFavorite(this);
        }
    }

}
