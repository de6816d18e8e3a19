/*
 * Looks up every view of a landscape film card by its id in the source view and stores it in the
 * matching field of the given item holder. The constructor fills the fields and unbind clears them
 * again. Unbind may run only once after construction.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class LanscapeFilmSubViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private LanscapeFilmSubViewHolder.itemViewHolder target;

  public LanscapeFilmSubViewHolder$itemViewHolder_ViewBinding(
      LanscapeFilmSubViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in its message, if the
    // id is missing from the layout or its view is not of the given class.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.nameSeason = Utils.findRequiredViewAsType(source, R.id.title_season, "field 'nameSeason'", TextView.class);
    // viewBlur is stored as a plain View, so it needs only the lookup and no type check.
    target.viewBlur = Utils.findRequiredView(source, R.id.view_blur, "field 'viewBlur'");
    target.so_tap_phim = Utils.findRequiredViewAsType(source, R.id.so_tap_phim, "field 'so_tap_phim'", TextView.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanscapeFilmSubViewHolder.itemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding keeps no reference to
    // the holder afterwards.
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.titleFilm = null;
    target.nameChanel = null;
    target.imgPlay = null;
    target.progress = null;
    target.nameSeason = null;
    target.viewBlur = null;
    target.so_tap_phim = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
  }
}
