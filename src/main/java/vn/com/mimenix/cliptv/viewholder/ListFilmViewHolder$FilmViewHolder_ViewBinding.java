/*
 * Finds the film tile's thumbnail, title and root layout in the inflated view and assigns them to
 * a FilmViewHolder's package-visible fields. unbind nulls them, so the holder no longer refers to
 * those views.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ListFilmViewHolder$FilmViewHolder_ViewBinding implements Unbinder {
  private ListFilmViewHolder.FilmViewHolder target;

  public ListFilmViewHolder$FilmViewHolder_ViewBinding(ListFilmViewHolder.FilmViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.imgThumbCategory = Utils.findRequiredViewAsType(source, R.id.img_thumb_category, "field 'imgThumbCategory'", FAImageView.class);
    target.tvTitleCategory = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'tvTitleCategory'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListFilmViewHolder.FilmViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbCategory = null;
    target.tvTitleCategory = null;
    target.mRootLayout = null;
  }
}
