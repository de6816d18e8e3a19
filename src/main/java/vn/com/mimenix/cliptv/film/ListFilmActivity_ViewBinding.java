/*
 * Binds ListFilmActivity's title view and connects its back image to onBack through a debounced
 * click listener; unbind releases both.
 */
package vn.com.mimenix.cliptv.film;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ListFilmActivity_ViewBinding implements Unbinder {
  private ListFilmActivity target;

  private View view7f0903cd;

  public ListFilmActivity_ViewBinding(ListFilmActivity target) {
    // With no explicit root view, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ListFilmActivity_ViewBinding(final ListFilmActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    // Kept so unbind can remove the click listener from this view.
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
    ListFilmActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
  }
}
