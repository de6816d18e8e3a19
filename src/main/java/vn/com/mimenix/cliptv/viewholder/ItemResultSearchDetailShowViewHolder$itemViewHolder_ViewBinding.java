package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

/**
 * Fills the holder's view fields from the item view and clears them again on unbind.
 */
public class ItemResultSearchDetailShowViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private ItemResultSearchDetailShowViewHolder.itemViewHolder target;

  public ItemResultSearchDetailShowViewHolder$itemViewHolder_ViewBinding(
      ItemResultSearchDetailShowViewHolder.itemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or is not the expected type. The
    // quoted field name appears in that error.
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

  /**
   * Unbind can be called only once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ItemResultSearchDetailShowViewHolder.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer holds the views after unbind.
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
