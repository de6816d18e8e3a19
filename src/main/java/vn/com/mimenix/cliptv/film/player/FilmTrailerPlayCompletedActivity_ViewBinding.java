/*
 * Binds the trailer play-completed activity's llLayout to R.id.ll_layout as a RelativeLayout and
 * clears it on unbind.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmTrailerPlayCompletedActivity_ViewBinding implements Unbinder {
  private FilmTrailerPlayCompletedActivity target;

  public FilmTrailerPlayCompletedActivity_ViewBinding(FilmTrailerPlayCompletedActivity target) {
    // Binding against the window decor view searches the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public FilmTrailerPlayCompletedActivity_ViewBinding(FilmTrailerPlayCompletedActivity target,
      View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FilmTrailerPlayCompletedActivity target = this.target;
    // Calling unbind a second time throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
  }
}
