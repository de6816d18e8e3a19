package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

/**
 * Assigns the film holder's sixteen row views by id and clears them on unbind. No listeners are
 * attached, so unbind only nulls fields.
 */
public class ResultSearchItemFilmViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private ResultSearchItemFilmViewHolder.itemViewHolder target;

  @UiThread
  public ResultSearchItemFilmViewHolder$itemViewHolder_ViewBinding(ResultSearchItemFilmViewHolder.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time, with
    // the field name in the message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.llDuration = Utils.findRequiredViewAsType(source, R.id.llDuration, "field 'llDuration'", LinearLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.llNational = Utils.findRequiredViewAsType(source, R.id.llNational, "field 'llNational'", LinearLayout.class);
    target.tvNational = Utils.findRequiredViewAsType(source, R.id.tvNational, "field 'tvNational'", TextView.class);
    target.llCat = Utils.findRequiredViewAsType(source, R.id.llCat, "field 'llCat'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.llRate = Utils.findRequiredViewAsType(source, R.id.llRate, "field 'llRate'", LinearLayout.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    // thumb_film is cast to ImageView only, so any ImageView subclass in the layout is accepted.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", ImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.image_transparent = Utils.findRequiredViewAsType(source, R.id.image_transparent, "field 'image_transparent'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultSearchItemFilmViewHolder.itemViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind fails on the check above.
    this.target = null;

    // Every @BindView field in the holder needs a line here and in the constructor. A field
    // missing from this list keeps its view after unbind.
    target.rootView = null;
    target.llDuration = null;
    target.tvDuration = null;
    target.llNational = null;
    target.tvNational = null;
    target.llCat = null;
    target.tvCategory = null;
    target.llRate = null;
    target.tvRate = null;
    target.imgThumb = null;
    target.titleFilm = null;
    target.nameChanel = null;
    target.img_logo_films_new = null;
    target.progress = null;
    target.image_transparent = null;
    target.img_course_free = null;
  }
}
