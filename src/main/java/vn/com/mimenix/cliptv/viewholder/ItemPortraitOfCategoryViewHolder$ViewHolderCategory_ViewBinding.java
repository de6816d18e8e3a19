/*
 * Wires the portrait category card's view fields to the widgets of an inflated item view, and
 * later releases them. The constructor looks up each of the eight widgets by resource id in the
 * source view and stores it on the target holder. unbind drops the target and nulls the same eight
 * fields, and it may run only once.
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

public class ItemPortraitOfCategoryViewHolder$ViewHolderCategory_ViewBinding implements Unbinder {
  private ItemPortraitOfCategoryViewHolder.ViewHolderCategory target;

  /**
   * The source must be the inflated item layout, because every lookup below is required and throws
   * if its id is missing.
   */
  public ItemPortraitOfCategoryViewHolder$ViewHolderCategory_ViewBinding(
      ItemPortraitOfCategoryViewHolder.ViewHolderCategory target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the widget is not of the given class,
    // and the quoted field name goes into that error message.
    target.imgThumbCategory = Utils.findRequiredViewAsType(source, R.id.img_thumb_category, "field 'imgThumbCategory'", FAImageView.class);
    target.tvTitleCategory = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'tvTitleCategory'", TextView.class);
    target.tap_phim = Utils.findRequiredViewAsType(source, R.id.tap_phim, "field 'tap_phim'", TextView.class);
    // image_transparent is fetched as a plain View, so no widget class is checked for it.
    target.image_transparent = Utils.findRequiredView(source, R.id.image_transparent, "field 'image_transparent'");
    target.tv_time_duration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'tv_time_duration'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.img_logo_films_new = Utils.findRequiredViewAsType(source, R.id.img_logo_films_new, "field 'img_logo_films_new'", ImageView.class);
    target.img_course_free = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'img_course_free'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemPortraitOfCategoryViewHolder.ViewHolderCategory target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer holds the holder, even before its
    // fields are nulled.
    this.target = null;

    target.imgThumbCategory = null;
    target.tvTitleCategory = null;
    target.tap_phim = null;
    target.image_transparent = null;
    target.tv_time_duration = null;
    target.mRootLayout = null;
    target.img_logo_films_new = null;
    target.img_course_free = null;
  }
}
