/*
 * Points FilmSeriesPlayCompletedActivity's llLayout field at the view with id ll_layout as a
 * RelativeLayout and sets it back to null on unbind. The one-argument constructor searches the
 * window's decor view. A missing view or a view of another type throws. Once unbind has run,
 * calling it again throws an IllegalStateException.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmSeriesPlayCompletedActivity_ViewBinding implements Unbinder {
  private FilmSeriesPlayCompletedActivity target;

  @UiThread
  public FilmSeriesPlayCompletedActivity_ViewBinding(FilmSeriesPlayCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmSeriesPlayCompletedActivity_ViewBinding(FilmSeriesPlayCompletedActivity target,
      View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmSeriesPlayCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
  }
}
