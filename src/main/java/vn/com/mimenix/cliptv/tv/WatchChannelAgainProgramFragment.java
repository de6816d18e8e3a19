/*
 * Header of the watch-again panel, which switches between a list of days and the programmes of one
 * day. The calendar button, day-of-week text, date text, player layout and season text all do the
 * same toggle, and the arrow icon shows which panel is open. A WATCH_AGAIN_DATE_SELECTED click
 * closes the day list, shows the programmes and writes the chosen date into the header. The close
 * button only sends WATCH_AGAIN_CLOSE_CLICK for other code to handle.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.DateSchedule;

public class WatchChannelAgainProgramFragment extends BaseFragment {

    @BindView(R.id.day_of_week)
    TextView dayOfWeek;
    @BindView(R.id.date_time)
    TextView dateTime;
    @BindView(R.id.program_in_day)
    View programList;
    @BindView(R.id.day_list)
    View dayList;
    @BindView(R.id.icon_select)
    ImageView icon_select;
    @BindView(R.id.ll_layout_player)
    LinearLayout ll_layout_player;
    @BindView(R.id.txt_season)
    TextView txt_season;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Sets the arrow to match whatever visibility the layout gives the day list at start.
        checkV();
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {

        // Closing is left to whatever receives this event; the fragment itself stays as it is.
        sendEvent(new ClickEvent(ClickEvent.Type.WATCH_AGAIN_CLOSE_CLICK));
    }

    @OnClick(R.id.btn_calendar)
    public void calendarClick() {

        // Each toggle leaves exactly one of the two panels visible, then updates the arrow to
        // match.
        if (dayList.getVisibility() == View.VISIBLE) {
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        } else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }


    /**
     * Does the same toggle as calendarClick; a change to the toggle must be made in all five
     * handlers.
     */
    @OnClick(R.id.day_of_week)
    public void dayOfWeekClick() {

        if (dayList.getVisibility() == View.VISIBLE) {
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        } else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }

    /**
     * Same toggle, for taps on the date text.
     */
    @OnClick(R.id.date_time)
    public void dateTimeClick() {

        if (dayList.getVisibility() == View.VISIBLE) {
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        } else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }

    /**
     * Same toggle, for taps on the player layout.
     */
    @OnClick(R.id.ll_layout_player)
    public void dateTimeClickLiner() {

        if (dayList.getVisibility() == View.VISIBLE) {
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        } else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }

    /**
     * Same toggle, for taps on the season text.
     */
    @OnClick(R.id.txt_season)
    public void dateTimeClicktextview() {

        if (dayList.getVisibility() == View.VISIBLE) {
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        } else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }

    /**
     * Up arrow while the day list is open, down arrow otherwise; it must run after every
     * visibility change, or the icon stops matching the panels.
     */
    private void checkV() {
        if (dayList.getVisibility() == View.VISIBLE) {
            icon_select.setImageResource(R.drawable.ic_select_top);
        } else {
            icon_select.setImageResource(R.drawable.ic_select_down);
        }
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof ClickEvent) {

            ClickEvent clickEvent = (ClickEvent) object;

            // Choosing a date always closes the day list, even if it was already closed.
            if (clickEvent.getType() == ClickEvent.Type.WATCH_AGAIN_DATE_SELECTED) {
                dayList.setVisibility(View.GONE);
                programList.setVisibility(View.VISIBLE);
                checkV();
                // The payload must be a DateSchedule; a different type would throw
                // ClassCastException here.
                DateSchedule dateSchedule = (DateSchedule) clickEvent.getPayLoad();
                loadDataToView(dateSchedule);
            }
        }

        if (object instanceof NotifyEvent) {

            NotifyEvent event = (NotifyEvent) object;

            if (event.getType() == NotifyEvent.Type.HIDDEN_ALL) {

            }

        }
    }

    /**
     * Only the header text changes here; the programme list itself is not loaded by this method.
     */
    private void loadDataToView(DateSchedule dateSchedule) {

        dayOfWeek.setText(dateSchedule.getDayOfWeek());
        dateTime.setText(dateSchedule.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_channel_again_program;
    }
}
