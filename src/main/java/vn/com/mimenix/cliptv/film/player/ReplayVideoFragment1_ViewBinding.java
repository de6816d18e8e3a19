/*
 * Connects the views in ReplayVideoFragment1's layout to its fields and connects the close button
 * to its close method. unbind undoes both. The constructor looks up each view by id inside source
 * and casts it to the field's type. It keeps the close button view in btnCloseView so that unbind
 * can detach the listener later. unbind can run only once, because a second call finds target
 * already null and throws.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.circleprogress.DonutProgress;

public class ReplayVideoFragment1_ViewBinding implements Unbinder {
  private ReplayVideoFragment1 target;

  private View btnCloseView;

  public ReplayVideoFragment1_ViewBinding(ReplayVideoFragment1 target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is not in source, so the
    // layout must contain every bound id.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    View view;
    // The button is fetched as a plain View first so that one reference serves the Button cast,
    // the click listener and the btnCloseView field that unbind uses.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'close'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    btnCloseView = view;
    // The debouncing listener ignores taps that arrive while an earlier one is still being
    // handled, so close is not fired twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.llFilm = Utils.findRequiredViewAsType(source, R.id.llFilm, "field 'llFilm'", LinearLayout.class);
    target.iv_thumbnai = Utils.findRequiredViewAsType(source, R.id.iv_thumbnai, "field 'iv_thumbnai'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplayVideoFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind call fail at the check above instead of
    // nulling fields again.
    this.target = null;

    target.tv_time = null;
    target.donutProgress = null;
    target.btn_close = null;
    target.llFilm = null;
    target.iv_thumbnai = null;

    // The anonymous listener still holds the fragment passed to the constructor, so it is removed
    // here to cut that reference.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
