/*
 * Binds the series trailer play-completed activity's llLayout field to the RelativeLayout with id
 * ll_layout, and nulls it again in unbind.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmTrailerSeriesPlayCompletedActivity_ViewBinding implements Unbinder {
  private FilmTrailerSeriesPlayCompletedActivity target;

  public FilmTrailerSeriesPlayCompletedActivity_ViewBinding(
      FilmTrailerSeriesPlayCompletedActivity target) {
    // The one-argument form binds against the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FilmTrailerSeriesPlayCompletedActivity_ViewBinding(
      FilmTrailerSeriesPlayCompletedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if ll_layout is missing or not a RelativeLayout.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FilmTrailerSeriesPlayCompletedActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
  }
}
