/*
 * Models one video clip, including thumbnails, streams, subtitles, season links, creator data and
 * watch history. It serves both as a parsed data object and as a list item. In getViewBinder it
 * chooses which item view draws it, based on its is_new flag first and then its type. Most members
 * are plain accessors over fields that Gson-style parsing fills by name. The nested Type enum
 * lists the display kinds it can have.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.kol.viewholder.KolMaybeEnjoyViewHolder;
import vn.com.mimenix.cliptv.kol.viewholder.KolRelateViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.ClipRelateItemView;
import vn.com.mimenix.cliptv.model.viewholder.NewsRelateItemView;

public class Clip implements IViewBinder, Serializable {

    /**
     * Kept apart from type. getViewBinder reads only type, so setting disPlayType does not change
     * the view chosen.
     */
    private Type disPlayType;
    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }
    private String adult;


    public String getWarningText() {
        return warning_text;
    }

    public void setWarningText(String warning_text) {
        this.warning_text = warning_text;
    }

    private String warning_text;
    public int getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(int provider_id) {
        this.provider_id = provider_id;
    }

    private int provider_id = 0;

    public KolObject getAdmin_cp() {
        return admin_cp;
    }

    public void setAdmin_cp(KolObject admin_cp) {
        this.admin_cp = admin_cp;
    }

    public String getAdmin_cp_name() {
        return admin_cp_name;
    }

    public void setAdmin_cp_name(String admin_cp_name) {
        this.admin_cp_name = admin_cp_name;
    }


    private KolObject admin_cp;

    private String admin_cp_name;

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

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }


    /**
     * True only when is_new is exactly 1. This check comes before the type checks in
     * getViewBinder, so a news clip always gets the news view.
     */
    public boolean isNews() {
        return this.is_new == 1;
    }

    private int is_new;

    public SubVod getSubVod() {
        return subVod;
    }

    public void setSubVod(SubVod subVod) {
        this.subVod = subVod;
    }

    private SubVod subVod;

    /**
     * isIs_favorite and is_favorite both return the same field, so either can be used.
     */
    public boolean isIs_favorite() {
        return is_favorite;
    }

    public int getIs_trailer() {
        return is_trailer;
    }

    public void setIs_trailer(int is_trailer) {
        this.is_trailer = is_trailer;
    }

    private int is_trailer = 0;

    public int getSuggest_start_time() {
        return suggest_start_time;
    }

    public void setSuggest_start_time(int suggest_start_time) {
        this.suggest_start_time = suggest_start_time;
    }

    public long getSuggest_end_time() {
        return suggest_end_time;
    }

    public void setSuggest_end_time(long suggest_end_time) {
        this.suggest_end_time = suggest_end_time;
    }

    /**
     * The start is an int and the end a long. Nothing here checks that the end comes after the
     * start.
     */
    private int suggest_start_time;
    private long suggest_end_time;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this Clip. It is null
     * until set or parsed.
     */
    public List<Parent> getParent() {
        return parent;
    }

    public void setParent(List<Parent> parent) {
        this.parent = parent;
    }

    private List<Parent> parent;

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    private boolean is_favorite;

    public String getTitle_display() {
        return title_display;
    }

    public void setTitle_display(String title_display) {
        this.title_display = title_display;
    }

    private String title_display;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    private String thumb;

    public int getSeason_id() {
        return season_id;
    }

    public void setSeason_id(int season_id) {
        this.season_id = season_id;
    }


    private int season_id;

    public List<StreamingData> getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(List<StreamingData> streaming_url) {
        this.streaming_url = streaming_url;
    }

    /**
     * A single m3u8 URL kept separately from the streaming_url list. Setting one does not touch
     * the other.
     */
    public String getStreaming_url_m3u8() {
        return streaming_url_m3u8;
    }

    public List<Sub> getSub() {
        return sub;
    }

    public void setSub(List<Sub> sub) {
        this.sub = sub;
    }


    public void setStreaming_url_m3u8(String streaming_url_m3u8) {
        this.streaming_url_m3u8 = streaming_url_m3u8;
    }

    private String streaming_url_m3u8;

    /**
     * An int id that stays 0 when the data has no id.
     */
    private int id;
    private String title;
    private String description;
    private Type type;

    private String small_thumb_url;
    private String large_thumb_url;
    private String tv_thumb_url;

    private String time;

    private int duration;
    private int duration_second;
    private int view;
    private int is_like;
    private String share;

    private String embed_content;

    private int his_duration;
    private int is_music;

    private List<StreamingData> streaming_url;

    private List<Sub> sub;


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

    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public Type getType() {
        return type;
    }


    public void setType(Type type) {
        this.type = type;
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

    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration_second() {
        return duration_second;
    }

    public void setDuration_second(int duration_second) {
        this.duration_second = duration_second;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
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

    public String getEmbed_content() {
        return embed_content;
    }


    public void setEmbed_content(String embed_content) {
        this.embed_content = embed_content;
    }

    public int getHis_duration() {
        return his_duration;
    }

    public void setHis_duration(int his_duration) {
        this.his_duration = his_duration;
    }

    public int getIs_music() {
        return is_music;
    }

    public void setIs_music(int is_music) {
        this.is_music = is_music;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public String getSeason_title() {
        return season_title;
    }

    public void setSeason_title(String season_title) {
        this.season_title = season_title;
    }

    public int getNext_id() {
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public int getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(int prev_id) {
        this.prev_id = prev_id;
    }

    private String published_time;

    private String season_title;
    /**
     * Neighbouring clip ids. Both stay 0 when absent, so 0 is also what a missing neighbour looks
     * like.
     */
    private int next_id;
    private int prev_id;


    /**
     * Leaves every field at its default. provider_id and is_trailer are 0 through their
     * initializers, references are null, and flags are false.
     */
    public Clip() {
    }

    /**
     * Checks run in a fixed order, and the first match wins. is_new 1 gives NewsRelateItemView
     * whatever the type is, so a news clip with type KOL still gets the news view. Otherwise KOL
     * gives KolRelateViewHolder and KOL_MAYBE_ENJOY_PLAYER gives KolMaybeEnjoyViewHolder. Every
     * other type, and a null type, falls through to ClipRelateItemView.
     */
    @Override
    public DataBinder getViewBinder() {
        if (isNews()) {
            return new NewsRelateItemView(this);
        }
        if (getType() == Type.KOL) {
            return new KolRelateViewHolder(this);
        }
        if (getType() == Type.KOL_MAYBE_ENJOY_PLAYER) {
            return new KolMaybeEnjoyViewHolder(this);
        }
        return new ClipRelateItemView(this);
    }

    public Type getDisPlayType() {
        return disPlayType;
    }

    public void setDisPlayType(Type disPlayType) {
        this.disPlayType = disPlayType;
    }

    /**
     * Only KOL and KOL_MAYBE_ENJOY_PLAYER change the view getViewBinder returns. The other four
     * constants all fall through to the default view.
     */
    public enum Type {
        CLIP_RELATE,
        CLIP_RELATE_PLAY_COMPLETED,
        SHOW,
        CLIP_RELATE_ZOOM,
        KOL,
        KOL_MAYBE_ENJOY_PLAYER
    }
}
