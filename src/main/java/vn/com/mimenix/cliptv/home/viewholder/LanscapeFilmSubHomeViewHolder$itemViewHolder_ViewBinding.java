/*
 * Wires the row views of LanscapeFilmSubHomeViewHolder.itemViewHolder. The constructor finds each
 * view by id in the inflated source view and stores it in the holder's field of the same role.
 * unbind later sets every one of those fields back to null. ButterKnife's Utils lookups throw when
 * a required id is absent, and they use the quoted field text in the message, so the layout must
 * contain all twelve ids.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class LanscapeFilmSubHomeViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets this to null, and a null value marks the
   * binding as cleared.
   */
  private LanscapeFilmSubHomeViewHolder.itemViewHolder target;

  public LanscapeFilmSubHomeViewHolder$itemViewHolder_ViewBinding(
      LanscapeFilmSubHomeViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // Layout ids and field names differ for several views. For example, thumb_film fills imgThumb
    // and title_season fills nameSeason.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.nameSeason = Utils.findRequiredViewAsType(source, R.id.title_season, "field 'nameSeason'", TextView.class);
    // viewBlur is declared as a plain View, so it is looked up without a type cast.
    target.viewBlur = Utils.findRequiredView(source, R.id.view_blur, "field 'viewBlur'");
    target.so_tap_phim = Utils.findRequiredViewAsType(source, R.id.so_tap_phim, "field 'so_tap_phim'", TextView.class);
    target.tvKolDescription = Utils.findRequiredViewAsType(source, R.id.tvKolDescription, "field 'tvKolDescription'", TextView.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanscapeFilmSubHomeViewHolder.itemViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvKolDescription = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
  }
}
