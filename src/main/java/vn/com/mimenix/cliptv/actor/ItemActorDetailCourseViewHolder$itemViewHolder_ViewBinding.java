/*
 * Fills the view fields of the course item holder from the layout under a given root and clears
 * them again on unbind. The constructor finds each view by id and casts it to its field's type.
 * unbind nulls the same fields and the stored holder, with no listeners to detach.
 */
package vn.com.mimenix.cliptv.actor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ItemActorDetailCourseViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private ItemActorDetailCourseViewHolder.itemViewHolder target;

  @UiThread
  public ItemActorDetailCourseViewHolder$itemViewHolder_ViewBinding(ItemActorDetailCourseViewHolder.itemViewHolder target,
      View source) {
    // Kept so unbind can reach the holder; a null value means the bindings were already cleared.
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message. The thumbnail must be an FAImageView because the course binder calls its
    // placeholder, error and loadImage methods.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.llActor = Utils.findRequiredViewAsType(source, R.id.llActor, "field 'llActor'", LinearLayout.class);
    target.llCat = Utils.findRequiredViewAsType(source, R.id.llCat, "field 'llCat'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.titleFilm = Utils.findRequiredViewAsType(source, R.id.title_film, "field 'titleFilm'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tvActor, "field 'tvActor'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.nameChanel = Utils.findRequiredViewAsType(source, R.id.name_chanel, "field 'nameChanel'", TextView.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemActorDetailCourseViewHolder.itemViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.llActor = null;
    target.llCat = null;
    target.imgThumb = null;
    target.titleFilm = null;
    target.tvActor = null;
    target.tvCategory = null;
    target.nameChanel = null;
    target.img_logo_films_new = null;
    target.progress = null;
    target.img_course_free = null;
  }
}
