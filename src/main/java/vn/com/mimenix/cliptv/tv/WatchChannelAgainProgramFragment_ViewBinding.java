/*
 * Connects the watch-again fragment's seven view fields and six click targets. Each clickable view
 * is found once, cast to the field type where there is a field, and kept in a private field. It
 * then gets a DebouncingOnClickListener that calls the matching fragment method. unbind undoes
 * this by setting the fields to null and removing every listener, and it may run only once.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WatchChannelAgainProgramFragment_ViewBinding implements Unbinder {
  private WatchChannelAgainProgramFragment target;

  private View dayOfWeekView;
  private View dateTimeView;
  private View layoutPlayerView;
  private View txtSeasonView;
  private View closeView;
  private View calendarView;

  /**
   * All views are looked up in the given root; a missing id makes the lookup throw, with the
   * description string naming the field and method.
   */
  public WatchChannelAgainProgramFragment_ViewBinding(final WatchChannelAgainProgramFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.day_of_week, "field 'dayOfWeek' and method 'dayOfWeekClick'");
    target.dayOfWeek = Utils.castView(view, R.id.day_of_week, "field 'dayOfWeek'", TextView.class);
    // Each clickable view is kept so unbind can remove its listener later.
    dayOfWeekView = view;
    // The debouncing listener drops repeat taps that arrive before the first tap has been handled,
    // so a quick double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dayOfWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_time, "field 'dateTime' and method 'dateTimeClick'");
    target.dateTime = Utils.castView(view, R.id.date_time, "field 'dateTime'", TextView.class);
    dateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimeClick();
      }
    });
    // The two panels are bound as plain View, because only their visibility is used.
    target.programList = Utils.findRequiredView(source, R.id.program_in_day, "field 'programList'");
    target.dayList = Utils.findRequiredView(source, R.id.day_list, "field 'dayList'");
    // The arrow icon has no click; it is only a field.
    target.icon_select = Utils.findRequiredViewAsType(source, R.id.icon_select, "field 'icon_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_player, "field 'll_layout_player' and method 'dateTimeClickLiner'");
    target.ll_layout_player = Utils.castView(view, R.id.ll_layout_player, "field 'll_layout_player'", LinearLayout.class);
    layoutPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimeClickLiner();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_season, "field 'txt_season' and method 'dateTimeClicktextview'");
    target.txt_season = Utils.castView(view, R.id.txt_season, "field 'txt_season'", TextView.class);
    txtSeasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimeClicktextview();
      }
    });
    // The close and calendar buttons have no field; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calendar, "method 'calendarClick'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calendarClick();
      }
    });
  }

  @Override
  public void unbind() {
    WatchChannelAgainProgramFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the fragment holds no views after its view is gone.
    target.dayOfWeek = null;
    target.dateTime = null;
    target.programList = null;
    target.dayList = null;
    target.icon_select = null;
    target.ll_layout_player = null;
    target.txt_season = null;

    // Removing each listener stops the views from calling into a fragment that is no longer bound.
    dayOfWeekView.setOnClickListener(null);
    dayOfWeekView = null;
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    layoutPlayerView.setOnClickListener(null);
    layoutPlayerView = null;
    txtSeasonView.setOnClickListener(null);
    txtSeasonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
