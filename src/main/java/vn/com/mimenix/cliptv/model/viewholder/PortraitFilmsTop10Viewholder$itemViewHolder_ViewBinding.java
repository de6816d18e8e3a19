/*
 * Looks up the root view, the thumbnail and the rank image of a top-10 item holder by resource id
 * and stores them in the holder; unbind clears the same three fields. Missing or wrongly typed
 * views make the lookups throw IllegalStateException that names the field. A second unbind call
 * throws as well.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class PortraitFilmsTop10Viewholder$itemViewHolder_ViewBinding implements Unbinder {
  private PortraitFilmsTop10Viewholder.itemViewHolder target;

  public PortraitFilmsTop10Viewholder$itemViewHolder_ViewBinding(
      PortraitFilmsTop10Viewholder.itemViewHolder target, View source) {
    this.target = target;

    // rootView is a plain View field, so it uses the untyped lookup with no class check.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_film, "field 'imgThumb'", FAImageView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.ivPosition, "field 'ivPosition'", ImageView.class);
  }

  @Override
  public void unbind() {
    PortraitFilmsTop10Viewholder.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.ivPosition = null;
  }
}
