/*
 * Connects ChannelProgramHomeFragment's fields and click methods to its inflated layout, phone or
 * tablet, and later releases them. The constructor looks up each id and casts the view into the
 * fragment's field. For clickable ids, it attaches a debouncing listener that forwards the tap to
 * the fragment method. It keeps those clickable views so that unbind can detach them. Both layouts
 * must provide every id used here, or binding fails when the view is created.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ChannelProgramHomeFragment_ViewBinding implements Unbinder {
  private ChannelProgramHomeFragment target;

  private View dayOfWeekClickView;
  private View dateTimeClickView;
  private View schedulerPrevClickView;
  private View schedulerNextClickView;
  private View btnCloseClickView;

  public ChannelProgramHomeFragment_ViewBinding(final ChannelProgramHomeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with this message if txt_season is
    // missing or is not a TextView. txtSeason gets no click listener in this class.
    target.txtSeason = Utils.findRequiredViewAsType(source, R.id.txt_season, "field 'txtSeason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.day_of_week, "field 'dayOfWeek' and method 'dayOfWeekClick'");
    target.dayOfWeek = Utils.castView(view, R.id.day_of_week, "field 'dayOfWeek'", TextView.class);
    dayOfWeekClickView = view;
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
    target.ivWatching = Utils.findRequiredViewAsType(source, R.id.ivWatching, "field 'ivWatching'", ImageView.class);
    // The prev and next arrows are both fields and click targets: the fragment switches their
    // visibility, while their clicks go to schedulerPrevClick and schedulerNextClick.
    view = Utils.findRequiredView(source, R.id.scheduler_prev, "field 'scheduler_prev' and method 'schedulerPrevClick'");
    target.scheduler_prev = Utils.castView(view, R.id.scheduler_prev, "field 'scheduler_prev'", ImageView.class);
    schedulerPrevClickView = view;
    // The debouncing listener ignores a second tap that lands before the first has been handled,
    // so a quick double tap steps one day, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedulerPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scheduler_next, "field 'scheduler_next' and method 'schedulerNextClick'");
    target.scheduler_next = Utils.castView(view, R.id.scheduler_next, "field 'scheduler_next'", ImageView.class);
    schedulerNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedulerNextClick();
      }
    });
    // btn_close has a click method but no field, so its view is kept only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeClick'");
    btnCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelProgramHomeFragment target = this.target;
    // Guards against a second unbind; target is nulled right after, so only the first call gets
    // past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, handleEvent, handleDayListClick and loadDataToView would
    // throw NullPointerException if they ran on the fragment.
    target.txtSeason = null;
    target.dayOfWeek = null;
    target.dateTime = null;
    target.programList = null;
    target.dayList = null;
    target.ivWatching = null;
    target.scheduler_prev = null;
    target.scheduler_next = null;

    // Detaching each listener breaks the link from the view back to the fragment that the
    // anonymous listener held.
    dayOfWeekClickView.setOnClickListener(null);
    dayOfWeekClickView = null;
    dateTimeClickView.setOnClickListener(null);
    dateTimeClickView = null;
    schedulerPrevClickView.setOnClickListener(null);
    schedulerPrevClickView = null;
    schedulerNextClickView.setOnClickListener(null);
    schedulerNextClickView = null;
    btnCloseClickView.setOnClickListener(null);
    btnCloseClickView = null;
  }
}
