/*
 * Looks up each view that an itemViewHolder needs in the item's view tree by resource id and
 * stores it in the holder's fields, then sets those same fields to null on unbind. The constructor
 * does every lookup at once against the source view. ButterKnife's findRequired helpers throw
 * IllegalStateException when a view is missing or has the wrong type, and the quoted field name
 * appears in that message. The layout must therefore contain every listed id, with a matching view
 * class. unbind works only once per instance.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class PortraitFilmsSubViewholder$itemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private PortraitFilmsSubViewholder.itemViewHolder target;

  public PortraitFilmsSubViewholder$itemViewHolder_ViewBinding(
      PortraitFilmsSubViewholder.itemViewHolder target, View source) {
    this.target = target;

    // Each typed lookup casts the view to the field's class, so changing a widget type in the
    // layout breaks this line at bind time, not later.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.timePlay = Utils.findRequiredViewAsType(source, R.id.time_play, "field 'timePlay'", TextView.class);
    // viewBlur and constTop are plain View fields, so the untyped lookup is used and no cast is
    // checked.
    target.viewBlur = Utils.findRequiredView(source, R.id.view_blur, "field 'viewBlur'");
    target.constTop = Utils.findRequiredView(source, R.id.const_top, "field 'constTop'");
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.so_tap_phim = Utils.findRequiredViewAsType(source, R.id.so_tap_phim, "field 'so_tap_phim'", TextView.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortraitFilmsSubViewholder.itemViewHolder target = this.target;
    // A second unbind hits this guard instead of silently nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this instance no longer holds the
    // holder even though the holder itself lives on.
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.titleFilm = null;
    target.nameChanel = null;
    target.imgPlay = null;
    target.progress = null;
    target.timePlay = null;
    target.viewBlur = null;
    target.constTop = null;
    target.tvPosition = null;
    target.so_tap_phim = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
  }
}
