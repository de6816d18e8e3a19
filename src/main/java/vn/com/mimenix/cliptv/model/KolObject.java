/*
 * Holds one channel entry read through Gson, where each annotated field takes the JSON key named
 * in its @SerializedName, and binds it to a list row. getViewBinder returns a
 * KolChannelListViewHolder every time, without reading typeScreen or any other field. typeScreen
 * is the only field with no annotations, so a Gson instance built to keep only @Expose fields
 * skips it when reading or writing JSON. The string type field from JSON is separate from the
 * nested Type enum used by typeScreen.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.util.List;

import vn.com.mimenix.cliptv.kol.viewholder.KolChannelListViewHolder;

public class KolObject implements IViewBinder {
    /**
     * Gson builds this class through its implicit no-arg constructor, so field initializers run
     * first, and any key missing from the JSON leaves the field at 0, null or its initializer.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("original_id")
    @Expose
    private int originalId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("subscribe")
    @Expose
    private String subscribe;
    @SerializedName("has_subscribe")
    @Expose
    private int hasSubscribe;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("frame")
    @Expose
    private String frame;
    @SerializedName("subscribe_number")
    @Expose
    private String subscribeNumber;
    @SerializedName("categories")
    @Expose
    private List<KolCategory> categories = null;
    /**
     * Set only by code; it has no JSON key of its own, and nothing in this class reads it.
     */
    private Type typeScreen;
    /**
     * Starts at 0, so a response without real_subscribe_number reads 0. This int sits beside the
     * string subscribe_number field, and the class never converts between them.
     */
    @Expose
    @SerializedName("real_subscribe_number")
    private int realSubscribeNumber = 0;
    @Expose
    @SerializedName("watch_number")
    private int watchNumber = 0;
    /**
     * Read from the JSON key "package"; it stays null, not an empty list, when that key is absent.
     */
    @Expose
    @SerializedName("package")
    private List<SuggestPackage> suggestPackages = null;

    public List<SuggestPackage> getSuggestPackages() {
        return suggestPackages;
    }

    public void setSuggestPackages(List<SuggestPackage> suggestPackages) {
        this.suggestPackages = suggestPackages;
    }

    public Type getTypeScreen() {
        return typeScreen;
    }

    public void setTypeScreen(Type typeScreen) {
        this.typeScreen = typeScreen;
    }

    public int getWatchNumber() {
        return watchNumber;
    }

    public void setWatchNumber(int watchNumber) {
        this.watchNumber = watchNumber;
    }

    public int getRealSubscribeNumber() {
        return realSubscribeNumber;
    }

    public void setRealSubscribeNumber(int realSubscribeNumber) {
        this.realSubscribeNumber = realSubscribeNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOriginalId() {
        return originalId;
    }

    public void setOriginalId(int originalId) {
        this.originalId = originalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Returns the int field boxed as an Integer, so the result is never null even when the JSON
     * key was missing; it is then 0.
     */
    public Integer getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(Integer hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getSubscribeNumber() {
        return subscribeNumber;
    }

    public void setSubscribeNumber(String subscribeNumber) {
        this.subscribeNumber = subscribeNumber;
    }

    /**
     * Overload of the Integer setter. A call with a plain int argument resolves to this version,
     * since Java prefers an exact primitive match over boxing.
     */
    public void setHasSubscribe(int hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public List<KolCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<KolCategory> categories) {
        this.categories = categories;
    }

    @Override
    public DataBinder getViewBinder() {
        return new KolChannelListViewHolder(this);
    }

    /**
     * Has a single constant, used only as the value type of typeScreen.
     */
    public enum Type {
        LIST_CHANNEL
    }
}
