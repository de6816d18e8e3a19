/*
 * Connects the two views of a tablet channel-favourite tile to the holder's fields, and later
 * releases them. Views are looked up by id under the source root, with the thumbnail under thumb
 * rather than img_thum. The lookup fails if the layout lacks either id.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class ChannelFavouriteItemViewTablet$PhotoViewHolder_ViewBinding implements Unbinder {
  private ChannelFavouriteItemViewTablet.PhotoViewHolder target;

  public ChannelFavouriteItemViewTablet$PhotoViewHolder_ViewBinding(
      ChannelFavouriteItemViewTablet.PhotoViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mImageView'", FAImageView.class);
    target.mRecorded = Utils.findRequiredViewAsType(source, R.id.ic_recorded, "field 'mRecorded'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelFavouriteItemViewTablet.PhotoViewHolder target = this.target;
    // Clearing the target first means a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRecorded = null;
  }
}
