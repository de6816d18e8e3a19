/*
 * Describes one menu entry, carrying server fields such as title, thumb and display types plus
 * UI-only state: a selection flag, a click listener, linked ChannelAllHome data and the typeView
 * that picks how the entry is drawn. As an IViewBinder it hands a multi-view-type adapter a view
 * holder chosen by typeView in getViewBinder, so typeView must be set before the item is bound.
 * The nested Type enum names view kinds and is separate from the model's Type class kept in the
 * type field.
 */
package vn.com.mimenix.cliptv.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.callback.OnClickItemRecyclerViewListener;
import vn.com.mimenix.cliptv.model.viewholder.LanscapeMenuChannelHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.MenuCategoryViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.MenuFilmFilterViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.MenuFilterViewHolder;

public class Menu implements Serializable, IViewBinder {

    private static final String TAG = "Menu222222";
    private int id;

    private String title;

    private String description;

    @SerializedName("namespace")
    private String package_name;

    /**
     * Written out in full because inside Menu the bare name Type means the nested enum below.
     */
    private vn.com.mimenix.cliptv.model.Type type;

    private String background;

    private String thumb;

    private DisPlayType display_type;

    private ImageDisplayType image_display_type;

    private int position;

    private boolean isSelected;

    private int is_admin_cp;
    public int getIs_admin_cp() {
        return is_admin_cp;
    }

    public void setIs_admin_cp(int is_admin_cp) {
        this.is_admin_cp = is_admin_cp;
    }


    public Menu() {

    }

    public enum Type {
        CONTENT_MENU_HOME_FILTER,
        CONTENT_LOADSERVER_GENERAL,
        CONTENT_CHANNEL_HOME,
        CONTENT_OFFLINE,
        CONTENT_USER,
        THUMB_HEADER;
    }

    /**
     * Not set by the constructor; it stays null until setTypeView is called, which sends
     * getViewBinder to its last branch.
     */
    private Type typeView;

    private OnClickItemRecyclerViewListener mOnClickListener;

    public OnClickItemRecyclerViewListener getmOnClickListener() {
        return mOnClickListener;
    }

    public void setmOnClickListener(OnClickItemRecyclerViewListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public vn.com.mimenix.cliptv.model.Type getType() {
        return type;
    }

    public void setType(vn.com.mimenix.cliptv.model.Type type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public ImageDisplayType getImage_display_type() {
        return image_display_type;
    }

    public void setImage_display_type(ImageDisplayType image_display_type) {
        this.image_display_type = image_display_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DisPlayType getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(DisPlayType display_type) {
        this.display_type = display_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getTypeView() {
        return typeView;
    }

    public void setTypeView(Type typeView) {
        this.typeView = typeView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private ChannelAllHome channelAllHome;

    public ChannelAllHome getChannelAllHome() {
        return channelAllHome;
    }

    public void setChannelAllHome(ChannelAllHome channelAllHome) {
        this.channelAllHome = channelAllHome;
    }

    /**
     * Makes a new view holder on each call and passes this item in. CONTENT_LOADSERVER_GENERAL
     * gives MenuCategoryViewHolder, CONTENT_MENU_HOME_FILTER gives MenuFilmFilterViewHolder, and
     * CONTENT_CHANNEL_HOME gives LanscapeMenuChannelHomeViewHolder. Every other value, including
     * null, CONTENT_OFFLINE, CONTENT_USER and THUMB_HEADER, falls to MenuFilterViewHolder. The ==
     * tests compare enum constants, so a null typeView throws nothing here.
     */
    @Override
    public DataBinder getViewBinder() {

        if (typeView == Type.CONTENT_LOADSERVER_GENERAL) {
            Log.d(TAG, "getViewBinder: 1");
            return new MenuCategoryViewHolder(this);

        } else if (typeView == Type.CONTENT_MENU_HOME_FILTER) {
            Log.d(TAG, "getViewBinder: 2");
            return new MenuFilmFilterViewHolder(this);
        } else if (typeView == Type.CONTENT_CHANNEL_HOME) {
            Log.d(TAG, "getViewBinder: 3");
            return new LanscapeMenuChannelHomeViewHolder(this);
        } else {
            return new MenuFilterViewHolder(this);

        }

    }
}
