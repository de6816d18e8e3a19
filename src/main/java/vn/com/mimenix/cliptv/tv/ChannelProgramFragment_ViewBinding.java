/*
 * Connects ChannelProgramFragment's fields and click methods to the views of its inflated layout,
 * and undoes that link later. The constructor looks each id up in the source view and stores the
 * typed views in the fragment's fields. It attaches a debouncing click listener to each clickable
 * view that calls the matching fragment method. Those clickable views are also kept here so that
 * unbind can detach them. unbind may be called only once; after it, the fragment holds no view
 * references.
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

public class ChannelProgramFragment_ViewBinding implements Unbinder {
  private ChannelProgramFragment target;

  private View dayOfWeekClickView;
  private View dateTimeClickView;
  private View llLayoutPlayerClickView;
  private View btnCloseClickView;
  private View btnCalendarClickView;
  private View txtSeasonClickView;

  public ChannelProgramFragment_ViewBinding(final ChannelProgramFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // message, if the layout lacks the id. A renamed or missing id therefore fails at bind time
    // rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.day_of_week, "field 'dayOfWeek' and method 'dayOfWeekClick'");
    // castView throws if the view found is not a TextView. The same view object is both stored in
    // the field and given the listener.
    target.dayOfWeek = Utils.castView(view, R.id.day_of_week, "field 'dayOfWeek'", TextView.class);
    dayOfWeekClickView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
    // handled, so a quick double tap toggles the panels once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dayOfWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_time, "field 'dateTime' and method 'dateTimeClick'");
    target.dateTime = Utils.castView(view, R.id.date_time, "field 'dateTime'", TextView.class);
    dateTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimeClick();
      }
    });
    target.programList = Utils.findRequiredView(source, R.id.program_in_day, "field 'programList'");
    target.dayList = Utils.findRequiredView(source, R.id.day_list, "field 'dayList'");
    target.icon_select = Utils.findRequiredViewAsType(source, R.id.icon_select, "field 'icon_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_layout_player, "field 'll_layout_player' and method 'dateTimeClickLiner'");
    target.ll_layout_player = Utils.castView(view, R.id.ll_layout_player, "field 'll_layout_player'", LinearLayout.class);
    llLayoutPlayerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimeClickLiner();
      }
    });
    // btn_close, btn_calendar and txt_season have click methods but no fields, so their views are
    // kept here only so that unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    btnCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calendar, "method 'calendarClick'");
    btnCalendarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calendarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_season, "method 'dateTimeClicktextview'");
    txtSeasonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTimeClicktextview();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelProgramFragment target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it holding views after its view hierarchy is gone.
    // checkV and the toggle methods would throw NullPointerException if they ran after this.
    target.dayOfWeek = null;
    target.dateTime = null;
    target.programList = null;
    target.dayList = null;
    target.icon_select = null;
    target.ll_layout_player = null;

    // Removing each listener drops the view's reference to the fragment that the anonymous
    // listener held.
    dayOfWeekClickView.setOnClickListener(null);
    dayOfWeekClickView = null;
    dateTimeClickView.setOnClickListener(null);
    dateTimeClickView = null;
    llLayoutPlayerClickView.setOnClickListener(null);
    llLayoutPlayerClickView = null;
    btnCloseClickView.setOnClickListener(null);
    btnCloseClickView = null;
    btnCalendarClickView.setOnClickListener(null);
    btnCalendarClickView = null;
    txtSeasonClickView.setOnClickListener(null);
    txtSeasonClickView = null;
  }
}
