/*
 * Binds the series play-completed fragment's views with ButterKnife: each view is found by id and
 * stored in the fragment's field, clicks on the thumbnail go to playClick and clicks on the close
 * button go to close. unbind reverses this, nulling the fields and detaching both listeners.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.circleprogress.DonutProgress;

public class FilmSeriesPlayCompletedFragment_ViewBinding implements Unbinder {
  private FilmSeriesPlayCompletedFragment target;

  /**
   * The thumbnail view kept so unbind can remove its click listener.
   */
  private View view2131298219;

  private View view2131296518;

  public FilmSeriesPlayCompletedFragment_ViewBinding(final FilmSeriesPlayCompletedFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.thumb, "field 'thumb' and method 'playClick'");
    target.thumb = Utils.castView(view, R.id.thumb, "field 'thumb'", ImageView.class);
    view2131298219 = view;
    // ButterKnife's debouncing listener drops clicks that follow within the same main-thread pass,
    // so a quick double tap does not call playClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'txtTime'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.txt_title_season = Utils.findRequiredViewAsType(source, R.id.txt_title_season, "field 'txt_title_season'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'close'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    FilmSeriesPlayCompletedFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.tv_time = null;
    target.donutProgress = null;
    target.txt_title_season = null;
    target.btn_close = null;

    // Clearing the listeners stops the views from keeping the fragment reachable after unbinding.
    view2131298219.setOnClickListener(null);
    view2131298219 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
