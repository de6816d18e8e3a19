/*
 * Connects the two views of a channel-favourite tile to the holder's fields, and later releases
 * them. The constructor finds each view by id under the source root and fails if the layout lacks
 * one. unbind clears both fields.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ChannelFavouriteItemView$PhotoViewHolder_ViewBinding implements Unbinder {
  private ChannelFavouriteItemView.PhotoViewHolder target;

  public ChannelFavouriteItemView$PhotoViewHolder_ViewBinding(
      ChannelFavouriteItemView.PhotoViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_thum, "field 'mImageView'", FAImageView.class);
    target.mRecorded = Utils.findRequiredViewAsType(source, R.id.ic_recorded, "field 'mRecorded'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelFavouriteItemView.PhotoViewHolder target = this.target;
    // Clearing the target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRecorded = null;
  }
}
