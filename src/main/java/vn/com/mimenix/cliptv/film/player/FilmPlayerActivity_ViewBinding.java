/*
 * Points FilmPlayerActivity's frameLayout field at the view with id container and clears it again
 * on unbind. The one-argument constructor searches the window's decor view. The lookup throws if
 * the view is missing or of the wrong type, and a second unbind throws.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmPlayerActivity_ViewBinding implements Unbinder {
  private FilmPlayerActivity target;

  @UiThread
  public FilmPlayerActivity_ViewBinding(FilmPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmPlayerActivity_ViewBinding(FilmPlayerActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any further unbind call fails at the null check.
    this.target = null;

    target.frameLayout = null;
  }
}
