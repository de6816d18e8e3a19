/*
 * A mutable day entry built and updated by a schedule strip: setters fill the display texts and
 * the epoch-second timestamp, and focus marks the selected day. Each time the adapter binds,
 * getViewBinder picks the tile from displayType.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel.DateScheduleItemWatchAgainView;
import vn.com.mimenix.cliptv.viewholder.DateScheduleItemView;

/**
 * One day of a channel schedule strip; timeStamp is the day in epoch seconds, date and dayOfWeek
 * its display texts.
 */
public class DateSchedule implements IViewBinder, Serializable {
    private String date;
    private String dayOfWeek;
    private long timeStamp;
    /**
     * focus defaults to false. Which day is focused is decided outside this class through
     * setFocus.
     */
    private boolean focus;
    /**
     * displayType stays null until setDisplayType is called, which gives the normal schedule tile.
     */
    private ImageDisplayType displayType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setDisplayType(ImageDisplayType displayType) {
        this.displayType = displayType;
    }

    @Override
    public DataBinder getViewBinder() {
        // Only the watch-again value switches tiles. A null display type, or any other
        // ImageDisplayType, gives DateScheduleItemView.
        if (displayType == ImageDisplayType.ITEM_LIST_DATE_WATCH_AGAIN_PROGRAM) {
            return new DateScheduleItemWatchAgainView(this);
        }
        return new DateScheduleItemView(this);
    }
}
