/*
 * Connects a SingleFilmContentViewHolder.ViewHolder to the views of its row and clears them in
 * unbind. Three views are required, but the title is optional. If source has no view with that id,
 * tvTitle stays null rather than the lookup failing.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class SingleFilmContentViewHolder$ViewHolder_ViewBinding implements Unbinder {
  private SingleFilmContentViewHolder.ViewHolder target;

  public SingleFilmContentViewHolder$ViewHolder_ViewBinding(SingleFilmContentViewHolder.ViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'imgThumb'", FAImageView.class);
    // This lookup is optional, which is why bindViewHolder checks tvTitle for null before setting
    // its text.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleFilmContentViewHolder.ViewHolder target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.root_layout = null;
    target.img_logo_films_new = null;
  }
}
