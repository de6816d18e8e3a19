/*
 * Binds the mTitle field of GenreChildItemView.GenreChildViewHolder to the tv_genre_child_title
 * TextView in a source view, and clears it on unbind.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class GenreChildItemView$GenreChildViewHolder_ViewBinding implements Unbinder {
  private GenreChildItemView.GenreChildViewHolder target;

  public GenreChildItemView$GenreChildViewHolder_ViewBinding(
      GenreChildItemView.GenreChildViewHolder target, View source) {
    this.target = target;

    // Throws, naming mTitle, if the view is missing or has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_genre_child_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GenreChildItemView.GenreChildViewHolder target = this.target;
    // Throws if unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
