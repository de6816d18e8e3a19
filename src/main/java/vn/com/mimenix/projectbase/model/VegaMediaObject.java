/*
 * Base model for list items filled by Gson, with title, description, thumbnail URL and content
 * fields. Subclasses override the adapter hooks: layout id, view holder and detail screen. The
 * view type is computed lazily: zero means unset, so getViewType falls back to getTypeDefault.
 * getTypeDefault sums the characters of the runtime class name once per class and caches the sum
 * in a static map shared by all subclasses.
 */
package vn.com.mimenix.projectbase.model;

import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.homescreen.HomeActivityBase;

public class VegaMediaObject extends VegaObject {
    /**
     * Keyed by fully qualified class name, so every instance of one class gets the same default
     * type.
     */
    protected static HashMap<String, Integer> mapDefaultType;
    private int viewType;

    public int getViewType() {
        // Zero is the unset marker, so setViewType(0) brings back the computed default on the next
        // read.
        if (viewType == 0) {
            synchronized (getClass()) {
                if (viewType == 0) {
                    viewType = getTypeDefault();
                }
            }
        }
        return viewType;
    }

    /**
     * default view type: sum of the characters of the class name
     */
    public int getTypeDefault() {
        if (mapDefaultType == null) {
            synchronized (VegaMediaObject.class) {
                if (mapDefaultType == null)
                    mapDefaultType = new HashMap<String, Integer>();
            }
        }
        // Read and written under one lock shared by all subclasses.
        synchronized (VegaMediaObject.class) {
            if (!mapDefaultType.containsKey(getClass().getName())) {
                String name = getClass().getName();
                int sum = 0;
                // Example: a name "AB" gives 65 + 66 = 131. Two different names can give the same
                // sum and so the same view type.
                for (int i = 0; i < name.length(); i++) {
                    sum += name.charAt(i);
                }
                mapDefaultType.put(getClass().getName(), sum);
            }
            return mapDefaultType.get(getClass().getName());
        }
    }

    public VegaMediaObject setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "thumbUrl")
    protected String thumbUrl;
    @SerializedName(value = "vegaContent")
    public String vegaContent;


    public VegaMediaObject() {

    }

    public String getThumb() {
        return thumbUrl;
    }

    /**
     * Banner and poster both fall back to the thumbnail URL unless a subclass overrides them.
     */
    public String getBanner() {
        return getThumb();

    }

    public String getPoster() {
        return getThumb();
    }

    public int getItemLayoutId(int viewType) {
        // Zero and null are the defaults here; subclasses that appear in a list override these.
        return 0;
    }

    public BaseViewHolder<?> getViewItemViewHolder(int viewType, ViewGroup parent) {
        return null;
    }

    public void showDetail(HomeActivityBase activity) {

    }

    public void showDetail(vn.com.mimenix.projectbase.homescreenV1.HomeActivityBase activity) {

    }
}
