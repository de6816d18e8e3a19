/*
 * Attaches the five views of ItemCanYouLikeSeriesFilmViewHolder.ViewHolder by id under the source
 * view: the thumbnail, root layout, progress bar and two badge images. It clears them again on
 * unbind. Every lookup is required and checked against the field's type, so a missing id or a view
 * of another class fails at construction. unbind releases the holder reference before nulling the
 * fields, so a second call throws.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ItemCanYouLikeSeriesFilmViewHolder$ViewHolder_ViewBinding implements Unbinder {
  private ItemCanYouLikeSeriesFilmViewHolder.ViewHolder target;

  @UiThread
  public ItemCanYouLikeSeriesFilmViewHolder$ViewHolder_ViewBinding(
      ItemCanYouLikeSeriesFilmViewHolder.ViewHolder target, View source) {
    this.target = target;

    // These ids must exist in both the phone and the tablet layout, since either may be inflated
    // for this holder.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'imgThumb'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", LinearLayout.class);
    target.progressBar_film = Utils.findRequiredViewAsType(source, R.id.progress_film, "field 'progressBar_film'", ProgressBar.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCanYouLikeSeriesFilmViewHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.rootView = null;
    target.progressBar_film = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
  }
}
