/*
 * Finds the five views of a detail-list row inside a source view and stores them in the matching
 * ItemListDetailViewHoder.ItemViewHolder fields, then sets those fields back to null on unbind.
 * All lookups happen in the constructor, and unbind may run only once per instance.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ItemListDetailViewHoder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound until unbind runs, then becomes null; the second-call check in
   * unbind tests this.
   */
  private ItemListDetailViewHoder.ItemViewHolder target;

  public ItemListDetailViewHoder$ItemViewHolder_ViewBinding(ItemListDetailViewHoder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is missing from source or
    // the view is not of the requested class, so a layout lacking any of these ids cannot be
    // bound.
    target.tv_timec = Utils.findRequiredViewAsType(source, R.id.tv_timec, "field 'tv_timec'", TextView.class);
    target.img_thumc = Utils.findRequiredViewAsType(source, R.id.img_thumc, "field 'img_thumc'", FAImageView.class);
    target.playc = Utils.findRequiredViewAsType(source, R.id.playc, "field 'playc'", ImageView.class);
    target.title_item_colletion = Utils.findRequiredViewAsType(source, R.id.title_item_colletion, "field 'title_item_colletion'", TextView.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ItemListDetailViewHoder.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timec = null;
    target.img_thumc = null;
    target.playc = null;
    target.title_item_colletion = null;
    target.ll_play = null;
  }
}
