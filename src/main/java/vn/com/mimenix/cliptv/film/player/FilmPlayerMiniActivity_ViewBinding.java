/*
 * Points FilmPlayerMiniActivity's playerContainer field at the view with id player_container and
 * clears it on unbind. The one-argument constructor uses the window's decor view as the root. The
 * field is a plain View, so no type check is made, but a missing view still throws.
 */
package vn.com.mimenix.cliptv.film.player;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FilmPlayerMiniActivity_ViewBinding implements Unbinder {
  private FilmPlayerMiniActivity target;

  @UiThread
  public FilmPlayerMiniActivity_ViewBinding(FilmPlayerMiniActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmPlayerMiniActivity_ViewBinding(FilmPlayerMiniActivity target, View source) {
    this.target = target;

    target.playerContainer = Utils.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmPlayerMiniActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw "Bindings already cleared."
    this.target = null;

    target.playerContainer = null;
  }
}
