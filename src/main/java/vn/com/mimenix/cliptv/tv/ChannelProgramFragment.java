/*
 * Toggles a schedule panel between a list of days and a list of programs for one day, and shows
 * which day is selected. Taps on the header labels, the layout row, the season title or the
 * calendar button each flip the two panels so that one of dayList and programList is visible.
 * After each flip, checkV syncs the arrow icon to that state. A DATE_SELECTED click event closes
 * the day list, shows the program list and writes the chosen day's name and date into the header.
 * The close button only posts a RELATE_CLOSE_CLICK event for some other listener to act on.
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
import vn.com.mimenix.cliptv.model.DateSchedule;

public class ChannelProgramFragment extends BaseFragment {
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        // Sets the arrow to match the visibility the layout starts with, before any click has
        // toggled the panels.
        checkV();
    }

    @OnClick(R.id.btn_close)
    public void closeClick(){
        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
    }
    /**
     * Shows the day list if it is hidden in any way (GONE or INVISIBLE), otherwise hides it. The
     * program list always takes the opposite state, so one panel is on screen at a time.
     */
    @OnClick(R.id.btn_calendar)
    public void calendarClick(){
        if (dayList.getVisibility()==View.VISIBLE){
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        }else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }
    /**
     * The day label, date label, player row and season title handlers below run the same toggle as
     * calendarClick, so a tap anywhere on the header opens or closes the day list.
     */
    @OnClick(R.id.day_of_week)
    public void dayOfWeekClick(){
        if (dayList.getVisibility()==View.VISIBLE){
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        }
        else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }
    @OnClick(R.id.date_time)
    public void dateTimeClick(){
        if (dayList.getVisibility()==View.VISIBLE){
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        }
        else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }

    @OnClick(R.id.ll_layout_player)
    public void dateTimeClickLiner(){
        if (dayList.getVisibility()==View.VISIBLE){
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        }
        else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }
    @OnClick(R.id.txt_season)
    public void dateTimeClicktextview(){
        if (dayList.getVisibility()==View.VISIBLE){
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
            checkV();
        }
        else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
            checkV();
        }
    }

    /**
     * Keeps the icon in step with dayList: ic_select_top while the day list is visible,
     * ic_select_down when it is GONE or INVISIBLE. Every visibility change in this class calls it
     * afterwards; leaving out that call would leave the arrow pointing the wrong way.
     */
    private void checkV() {
        if (dayList.getVisibility()==View.VISIBLE){
            icon_select.setImageResource(R.drawable.ic_select_top);
        }else {
            icon_select.setImageResource(R.drawable.ic_select_down);
        }
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) event;
            if (clickEvent.getType() == ClickEvent.Type.DATE_SELECTED) {
                dayList.setVisibility(View.GONE);
                programList.setVisibility(View.VISIBLE);
                checkV();
                // The payload is cast without a check, so a DATE_SELECTED event must carry a
                // DateSchedule. Any other payload throws ClassCastException, and a null payload
                // fails inside loadDataToView.
                loadDataToView((DateSchedule) clickEvent.getPayLoad());
            }
        }
    }

    private void loadDataToView(DateSchedule dateSchedule){
        dayOfWeek.setText(dateSchedule.getDayOfWeek());
        dateTime.setText(dateSchedule.getDate());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_program;
    }
}
