/*
 * Finds the detail thumbnail and title views inside a source view and assigns them to
 * ItemListFavoriteDetail.DetailViewHolder's two fields, then nulls both on unbind. A missing or
 * mistyped view makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ItemListFavoriteDetail$DetailViewHolder_ViewBinding implements Unbinder {
  private ItemListFavoriteDetail.DetailViewHolder target;

  public ItemListFavoriteDetail$DetailViewHolder_ViewBinding(ItemListFavoriteDetail.DetailViewHolder target,
      View source) {
    this.target = target;

    target.imgthumdetail = Utils.findRequiredViewAsType(source, R.id.img_thum_detail, "field 'imgthumdetail'", FAImageView.class);
    target.tvtitledetail = Utils.findRequiredViewAsType(source, R.id.tv_title_detail, "field 'tvtitledetail'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemListFavoriteDetail.DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind call fail the check
    // above.
    this.target = null;

    target.imgthumdetail = null;
    target.tvtitledetail = null;
  }
}
