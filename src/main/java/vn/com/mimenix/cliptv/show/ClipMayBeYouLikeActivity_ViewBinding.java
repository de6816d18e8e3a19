/*
 * Connects ClipMayBeYouLikeActivity's btn_close view to its onClose method and undoes that on
 * unbind. The one-argument constructor searches the window's whole decor view. The two-argument
 * form requires the view to exist under source and installs a debouncing click listener that
 * forwards to target.onClose.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ClipMayBeYouLikeActivity_ViewBinding implements Unbinder {
  private ClipMayBeYouLikeActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f090106;

  public ClipMayBeYouLikeActivity_ViewBinding(ClipMayBeYouLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipMayBeYouLikeActivity_ViewBinding(final ClipMayBeYouLikeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090106.setOnClickListener(null);
    view7f090106 = null;
  }
}
