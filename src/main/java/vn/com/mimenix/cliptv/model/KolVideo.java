/*
 * One KOL video parsed by Gson and shown through a KolVideoViewHolder. Every field is read-only
 * once parsed.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.kol.viewholder.KolVideoViewHolder;

/**
 * A video of a KOL channel; duration in seconds.
 */
public class KolVideo implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String thumb;
    /**
     * A long count of seconds; nothing here converts it to minutes or hours.
     */
    private long duration;
    /**
     * admin_cp, time_diff and watch_number map onto camelCase fields. time_diff and watch_number
     * stay text as sent, so the row shows them unformatted.
     */
    @SerializedName("admin_cp")
    private String adminCp;
    @SerializedName("time_diff")
    private String timeDiff;
    @SerializedName("watch_number")
    private String watchNumber;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public long getDuration() {
        return duration;
    }

    public String getAdminCp() {
        return adminCp;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public String getWatchNumber() {
        return watchNumber;
    }

    @Override
    public DataBinder getViewBinder() {
        return new KolVideoViewHolder(this);
    }
}
