/*
 * Connects a CollectionViewHolder's thumbnail, title, layout and free-course badge fields to the
 * matching views in its item layout, and nulls them on unbind. The constructor throws if any of
 * the four views is absent or has another type. Unbind throws if it is called a second time.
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

public class CollectionItemViewHolder$CollectionViewHolder_ViewBinding implements Unbinder {
  private CollectionItemViewHolder.CollectionViewHolder target;

  public CollectionItemViewHolder$CollectionViewHolder_ViewBinding(CollectionItemViewHolder.CollectionViewHolder target,
      View source) {
    this.target = target;

    target.mThumb = Utils.findRequiredViewAsType(source, R.id.thumb_collection, "field 'mThumb'", FAImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_collection, "field 'mTitle'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.imgCourseFree = Utils.findRequiredViewAsType(source, R.id.img_course_free, "field 'imgCourseFree'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectionItemViewHolder.CollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a later unbind call hit the null check and throw, instead of
    // writing to the holder again.
    this.target = null;

    target.mThumb = null;
    target.mTitle = null;
    target.ll_layout = null;
    target.imgCourseFree = null;
  }
}
