/*
 * Binds the two TextView fields of GenreButtonItemView.GenreButtonViewHolder from a source view,
 * mButton to tv_genre_button and mBlurButton to blur_button, and nulls both on unbind.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class GenreButtonItemView$GenreButtonViewHolder_ViewBinding implements Unbinder {
  private GenreButtonItemView.GenreButtonViewHolder target;

  public GenreButtonItemView$GenreButtonViewHolder_ViewBinding(
      GenreButtonItemView.GenreButtonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is absent or the view isn't a TextView.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.tv_genre_button, "field 'mButton'", TextView.class);
    target.mBlurButton = Utils.findRequiredViewAsType(source, R.id.blur_button, "field 'mBlurButton'", TextView.class);
  }

  @Override
  public void unbind() {
    GenreButtonItemView.GenreButtonViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mBlurButton = null;
  }
}
