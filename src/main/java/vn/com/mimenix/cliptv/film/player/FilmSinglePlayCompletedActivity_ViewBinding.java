/*
 * Binds only a click handler for the single-film play-completed activity: the close button calls
 * onClose, and unbind detaches that listener.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmSinglePlayCompletedActivity_ViewBinding implements Unbinder {
  private FilmSinglePlayCompletedActivity target;

  private View view2131296518;

  /**
   * With no root given, the activity's window decor view is searched, covering its whole content.
   */
  public FilmSinglePlayCompletedActivity_ViewBinding(FilmSinglePlayCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilmSinglePlayCompletedActivity_ViewBinding(final FilmSinglePlayCompletedActivity target,
      View source) {
    this.target = target;

    View view;
    // No field receives the button; it is kept only so unbind can remove its listener, and a
    // missing id throws.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    FilmSinglePlayCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
