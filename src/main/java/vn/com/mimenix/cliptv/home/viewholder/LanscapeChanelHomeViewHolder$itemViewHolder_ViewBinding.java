/*
 * Assigns the landscape channel holder's root layout, thumbnail and recorded badge from source by
 * id, throwing if one is missing or of the wrong type; unbind clears them and may run only once.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

import vn.com.mimenix.cliptv.R;

public class LanscapeChanelHomeViewHolder$itemViewHolder_ViewBinding implements Unbinder {
  private LanscapeChanelHomeViewHolder.itemViewHolder target;

  public LanscapeChanelHomeViewHolder$itemViewHolder_ViewBinding(
      LanscapeChanelHomeViewHolder.itemViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.thumb_chanel, "field 'imgThumb'", FAImageView.class);
    target.mRecorded = Utils.findRequiredViewAsType(source, R.id.ic_recorded, "field 'mRecorded'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanscapeChanelHomeViewHolder.itemViewHolder target = this.target;
    // Guards against a second unbind: the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imgThumb = null;
    target.mRecorded = null;
  }
}
