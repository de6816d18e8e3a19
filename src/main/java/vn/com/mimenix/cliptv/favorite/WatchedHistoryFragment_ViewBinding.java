/*
 * Connects WatchedHistoryFragment's views to its fields. The constructor finds imgBack and txtBack
 * in the source view, stores them in the fragment and routes imgBack clicks to onBack through a
 * debouncing listener, and unbind undoes all of this.
 */
package vn.com.mimenix.cliptv.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class WatchedHistoryFragment_ViewBinding implements Unbinder {
  private WatchedHistoryFragment target;

  private View imgBackView;

  public WatchedHistoryFragment_ViewBinding(final WatchedHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source view; the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.txtBack, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchedHistoryFragment target = this.target;
    // unbind can run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.title = null;

    // Clearing the listener stops the view from holding a reference to the fragment after
    // unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
