/*
 * Binds HomeDetailTopicActivity's title view by id and routes clicks on the back image to onBack.
 * unbind clears the field and detaches that listener.
 */
package vn.com.mimenix.cliptv.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HomeDetailTopicActivity_ViewBinding implements Unbinder {
  private HomeDetailTopicActivity target;

  private View view7f0903cd;

  public HomeDetailTopicActivity_ViewBinding(HomeDetailTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeDetailTopicActivity_ViewBinding(final HomeDetailTopicActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // No field receives this view; it is kept only so unbind can remove its debounced listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDetailTopicActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
  }
}
