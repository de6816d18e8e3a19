/*
 * Shows the header of the channel schedule on the home screen: the chosen day, arrows to step to
 * neighbouring days, a toggle for the day list, and a title with the selected channel. The day
 * list comes from an activity-scoped DateSchedulerViewModel that DateListFragment fills, so both
 * fragments work from the same dates. The stepping buttons search that list for selectedDate and
 * post DATE_SELECTED on EventBus with the neighbouring entry. handleEvent reacts to DATE_SELECTED
 * by updating selectedDate, the header text and which arrows are shown. It reacts to
 * CHANNEL_TITLE_SELECTED by setting the title and the recorded badge.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DateSchedule;
import vn.com.mimenix.cliptv.model.viewmodel.DateSchedulerViewModel;

public class ChannelProgramHomeFragment extends BaseFragment {
    private static final String TAG = "ChannelProgramHomeFragm";
    @BindView(R.id.txt_season)
    TextView txtSeason;
    @BindView(R.id.day_of_week)
    TextView dayOfWeek;
    @BindView(R.id.date_time)
    TextView dateTime;
    @BindView(R.id.program_in_day)
    View programList;
    @BindView(R.id.day_list)
    View dayList;
    @BindView(R.id.ivWatching)
    ImageView ivWatching;

    @BindView(R.id.scheduler_prev)
    ImageView scheduler_prev;
    @BindView(R.id.scheduler_next)
    ImageView scheduler_next;

    private DateSchedulerViewModel dateSchedulerViewModel;
    /**
     * Empty until the view model delivers a list; before then the stepping buttons find nothing to
     * move to.
     */
    private List<DateSchedule> dateSchedules = new ArrayList<>();
    /**
     * Replaced by each DATE_SELECTED payload; the initial empty object serves only until the first
     * one arrives.
     */
    private DateSchedule selectedDate=new DateSchedule();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (getActivity()!=null){
            // Scoping the view model to the activity lets this fragment see the list that
            // DateListFragment stores. The observer replaces the whole list reference on each
            // update and is tied to the view lifecycle, so it stops when the view is destroyed.
            dateSchedulerViewModel = new ViewModelProvider(getActivity()).get(DateSchedulerViewModel.class);
            dateSchedulerViewModel.getItemList().observe(getViewLifecycleOwner(), dateSchedules -> ChannelProgramHomeFragment.this.dateSchedules=dateSchedules);
        }
    }

    @Override
    protected int getLayoutId() {
        // Tablets get a separate layout, and both layouts must contain every id bound to this
        // class.
        if (ClipApplication.getInstance().isTablet()){
            return R.layout.fragment_channel_program_home_tablet;
        }else {
            return R.layout.fragment_channel_program_home;
        }
    }

    @OnClick(R.id.btn_close)
    public void closeClick(){
        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK_HOME));
    }
    @OnClick(R.id.scheduler_next)
    public void schedulerNextClick(){
        // Finds the entry whose date string equals the selected one and posts the entry one index
        // earlier; with the selection at index 3, it posts index 2. When the match is at index 0,
        // get(-1) throws IndexOutOfBoundsException, which the catch logs, so nothing is posted.
        // This method never changes selectedDate itself; that happens only when a DATE_SELECTED
        // event reaches handleEvent.
        try {
            for (int i = 0; i < dateSchedules.size(); i++) {
                if (selectedDate.getDate().equals(dateSchedules.get(i).getDate())){
                    Log.d(TAG, "schedulerPrevClick: "+i);
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DATE_SELECTED,dateSchedules.get(--i)));
                    break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "schedulerPrevClick: "+e);
        }
    }
    @OnClick(R.id.scheduler_prev)
    public void schedulerPrevClick(){
        // Posts the entry one index later than the selected date. The loop stops before the last
        // index, so when the last date is selected nothing matches and get(++i) stays inside the
        // list. For example, with 7 dates, i runs from 0 to 5, and index 6 is never a starting
        // point.
        try {
            for (int i = 0; i < dateSchedules.size()-1; i++) {
                if (selectedDate.getDate().equals(dateSchedules.get(i).getDate())){
                    Log.d(TAG, "schedulerPrevClick: "+i);
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DATE_SELECTED,dateSchedules.get(++i)));
                    break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "schedulerPrevClick: "+e);
        }
    }
    @OnClick(R.id.day_of_week)
    public void dayOfWeekClick(){
        handleDayListClick();
    }

    @OnClick(R.id.date_time)
    public void dateTimeClick(){
        handleDayListClick();
    }

    /**
     * Any state other than VISIBLE counts as closed, so after handleEvent sets dayList to
     * INVISIBLE, the next tap opens it.
     */
    private void handleDayListClick() {
        if (dayList.getVisibility() == View.VISIBLE) {
            dayList.setVisibility(View.GONE);
            programList.setVisibility(View.VISIBLE);
        } else {
            dayList.setVisibility(View.VISIBLE);
            programList.setVisibility(View.GONE);
        }
    }


    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) event;
            if (clickEvent.getType() == ClickEvent.Type.DATE_SELECTED) {
                dayList.setVisibility(View.INVISIBLE);
                programList.setVisibility(View.VISIBLE);
                DateSchedule dateSchedule=(DateSchedule) clickEvent.getPayLoad();
                loadDataToView(dateSchedule);
                selectedDate=dateSchedule;
                // Hides the next arrow when the day name equals the localized today string. The
                // comparison is on text, so it depends on DateListFragment producing exactly that
                // string.
                if (dateSchedule.getDayOfWeek().equals(getResources().getString(R.string.today))){
                    scheduler_next.setVisibility(View.INVISIBLE);
                }else {
                    scheduler_next.setVisibility(View.VISIBLE);
                }
                // Hides the prev arrow when the selected date matches the last entry in the list,
                // the one schedulerPrevClick cannot move past. While no list has arrived, the
                // arrow stays visible.
                if (dateSchedules.size()>0){
                    if (dateSchedule.getDate().equals(dateSchedules.get(dateSchedules.size()-1).getDate())){
                        scheduler_prev.setVisibility(View.INVISIBLE);

                    }else {
                        scheduler_prev.setVisibility(View.VISIBLE);
                    }
                }else {
                    scheduler_prev.setVisibility(View.VISIBLE);
                }
            }
            else if (clickEvent.getType()==ClickEvent.Type.CHANNEL_TITLE_SELECTED){
                Channel channel=(Channel) clickEvent.getPayLoad();
                // The title prefix is a fixed Vietnamese literal, not a string resource.
                txtSeason.setText("Lịch phát sóng - "+channel.getTitle());
                // Shows the watching badge only for channels with is_recorded == 1, and only on
                // phone layouts; on tablets the badge is always hidden.
                if (channel.getIs_recorded()==1){
                    if (!ClipApplication.getInstance().isTablet()){
                        ivWatching.setVisibility(View.VISIBLE);
                    }else {
                        ivWatching.setVisibility(View.GONE);
                    }
                }else {
                    ivWatching.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadDataToView(DateSchedule dateSchedule){
       // On tablets, the dayOfWeek label shows the day name followed by the date in parentheses.
       // On both layouts, dateTime shows the date in parentheses.
       if (ClipApplication.getInstance().isTablet()){
           dayOfWeek.setText(dateSchedule.getDayOfWeek()+"("+dateSchedule.getDate()+")");
       }else {
           dayOfWeek.setText(dateSchedule.getDayOfWeek());
       }
        dateTime.setText("("+dateSchedule.getDate()+")");
    }
}
