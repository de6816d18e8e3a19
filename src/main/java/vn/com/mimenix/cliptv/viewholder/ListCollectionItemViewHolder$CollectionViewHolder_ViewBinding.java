/*
 * Looks up the collection card's thumbnail, title and free-badge views by ID in the inflated item
 * view and assigns them straight into a CollectionViewHolder's fields, then clears those fields
 * again on unbind. The fields are assigned directly, so this class sits in the holder's package.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ListCollectionItemViewHolder$CollectionViewHolder_ViewBinding implements Unbinder {
  private ListCollectionItemViewHolder.CollectionViewHolder target;

  public ListCollectionItemViewHolder$CollectionViewHolder_ViewBinding(
      ListCollectionItemViewHolder.CollectionViewHolder target, View source) {
    this.target = target;

    // Each view is required: if the ID is missing or the view is of another class, the lookup
    // throws with the quoted field name in its message.
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.thumb_collection, "field 'mThumb'", FAImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_collection, "field 'mTitle'", TextView.class);
    target.imgCourseFree = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'imgCourseFree'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListCollectionItemViewHolder.CollectionViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumb = null;
    target.mTitle = null;
    target.imgCourseFree = null;
  }
}
