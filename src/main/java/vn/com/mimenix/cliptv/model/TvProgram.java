/*
 * A schedule entry that Gson fills from JSON and that list screens adjust through setters before
 * display. getViewBinder picks one of seven row holders. The choice depends on the display type
 * set by setType, on whether thumb is non-empty, and, in the schedule list, on whether the
 * programme is live at the server's system_time. Because type is read on every call, setType must
 * come before the adapter asks for the binder.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel.TvProgramIWatchAgaintemView;
import vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel.TvProgramIWatchAgaintemWithThumbView;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.viewholder.ProgramChannelHomeViewHolder;
import vn.com.mimenix.cliptv.viewholder.ProgramViewHolder;
import vn.com.mimenix.cliptv.viewholder.TvProgramItemView;
import vn.com.mimenix.cliptv.viewholder.TvProgramItemWithThumbView;
import vn.com.mimenix.cliptv.viewholder.TvProgramLiveItemView;

/**
 * One programme of a channel schedule. Times: start_timestamp, end_timestamp and system_time are
 * epoch seconds from the server; start_time is the display text (HH:mm) and day the date text.
 * The list screen sets the display type, which picks the row.
 */
public class TvProgram implements IViewBinder, Serializable {
    private int id;
    private String title;
    private String thumb;
    private String day;
    private String start_time;
    private long start_timestamp;
    private long end_timestamp;
    /**
     * Passed as the reference time to DateTimeUtil.isPlaying together with start_timestamp and
     * end_timestamp, so all three must be in the same unit.
     */
    private long system_time;
    private int live_channel_id;
    private String live_channel_name;
    /**
     * is_recorded and next_id have getters only and do not affect which row is drawn.
     */
    private int is_recorded;
    private int next_id;
    /**
     * The list screen sets selected and position. getViewBinder reads neither, and position has no
     * getter here.
     */
    private boolean selected;
    private int position;
    /**
     * Null unless set or parsed, which sends getViewBinder to ProgramViewHolder.
     */
    private DisPlayType type;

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

    public String getThumb() {
        return thumb;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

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

    public long getSystem_time() {
        return system_time;
    }

    public void setSystem_time(long system_time) {
        this.system_time = system_time;
    }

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

    public int getIs_recorded() {
        return is_recorded;
    }

    public int getNext_id() {
        return next_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(DisPlayType type) {
        this.type = type;
    }

    @Override
    public DataBinder getViewBinder() {
        // Null and the empty string both count as having no thumbnail; for example, thumb "" picks
        // a thumbless holder.
        boolean hasThumb = thumb != null && thumb.length() > 0;
        // Checked first, so the home channel row ignores both thumb and live state.
        if (type == DisPlayType.ALL_CHANNEL_HOME) {
            return new ProgramChannelHomeViewHolder(this);
        }
        if (type == DisPlayType.TVPROGRAM_LIST_SCHEDULE) {
            // A live programme takes TvProgramLiveItemView whatever its thumbnail, because this
            // test comes before the thumb test.
            if (DateTimeUtil.isPlaying(start_timestamp, end_timestamp, system_time)) {
                return new TvProgramLiveItemView(this);
            }
            // Reached only when the programme is not playing; the thumb rule then picks the
            // holder.
            return hasThumb ? new TvProgramItemWithThumbView(this) : new TvProgramItemView(this);
        }
        // The watch-again list never checks live state, only the thumbnail.
        if (type == DisPlayType.TVPROGRAM_LIST_WATCH_AGAIN_CHANNEL) {
            return hasThumb ? new TvProgramIWatchAgaintemWithThumbView(this) : new TvProgramIWatchAgaintemView(this);
        }
        // Any other type, including null, gets the default ProgramViewHolder.
        return new ProgramViewHolder(this);
    }
}
