/*
 * Finds the ten child views of one category item by resource id and stores them in the fields of a
 * ViewHolderCategory, then clears those fields again on unbind. The constructor fills every field
 * at once from the given source view, and unbind may run only once. The quoted field names in each
 * lookup go into the error Butter Knife's Utils raises when an id is missing or the view has the
 * wrong type.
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

public class ItemOfCategoryViewHolder$ViewHolderCategory_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks bindings as already cleared.
   */
  private ItemOfCategoryViewHolder.ViewHolderCategory target;

  public ItemOfCategoryViewHolder$ViewHolderCategory_ViewBinding(
      ItemOfCategoryViewHolder.ViewHolderCategory target, View source) {
    this.target = target;

    target.imgThumbCategory = Utils.findRequiredViewAsType(source, R.id.img_thumb_category, "field 'imgThumbCategory'", FAImageView.class);
    target.tvTitleCategory = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'tvTitleCategory'", TextView.class);
    target.so_tap_phim = Utils.findRequiredViewAsType(source, R.id.so_tap_phim, "field 'so_tap_phim'", TextView.class);
    // Looked up as a plain View, so any view type with this id is accepted without a cast.
    target.image_transparent = Utils.findRequiredView(source, R.id.image_transparent, "field 'image_transparent'");
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
    target.tv_time_duration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'tv_time_duration'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mRecorded = Utils.findRequiredViewAsType(source, R.id.ic_recorded, "field 'mRecorded'", ImageView.class);
    target.mViewFocus = Utils.findRequiredView(source, R.id.view_focus, "field 'mViewFocus'");
  }

  @Override
  public void unbind() {
    ItemOfCategoryViewHolder.ViewHolderCategory target = this.target;
    // A second unbind throws instead of silently nulling fields on a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the views reachable once it
    // is unbound.
    target.imgThumbCategory = null;
    target.tvTitleCategory = null;
    target.so_tap_phim = null;
    target.image_transparent = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
    target.tv_time_duration = null;
    target.mRootLayout = null;
    target.mRecorded = null;
    target.mViewFocus = null;
  }
}
