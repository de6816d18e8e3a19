/*
 * Wires the activity's close button to onClose and detaches that listener on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. Clicks go through a debouncing listener, which drops repeated taps that arrive close
 * together.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ShowMayBeYouLikeActivity_ViewBinding implements Unbinder {
  private ShowMayBeYouLikeActivity target;

  private View btnCloseView;

  public ShowMayBeYouLikeActivity_ViewBinding(ShowMayBeYouLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowMayBeYouLikeActivity_ViewBinding(final ShowMayBeYouLikeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btn_close is missing, so the layout must contain it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ShowMayBeYouLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // btnCloseView is kept so unbind can remove the listener, which holds a reference to the
    // activity.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
