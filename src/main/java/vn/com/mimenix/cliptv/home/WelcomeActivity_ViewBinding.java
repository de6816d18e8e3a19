/*
 * Attaches WelcomeActivity's main layout and loading bar by id, and sets both back to null on
 * unbind; a second unbind throws.
 */
package vn.com.mimenix.cliptv.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The activity form binds against the window's decor view, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if its view is missing or has another
    // type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_view, "field 'mainLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail instead of clearing again.
    this.target = null;

    target.mainLayout = null;
    target.progressBar = null;
  }
}
