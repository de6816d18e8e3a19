/*
 * Binds HotEventFragment's recycler wrapper and favorite-channel image from the inflated layout,
 * looking each one up by id and type so that a missing or mismatched view fails at bind time.
 * unbind nulls both fields and the stored target; calling it again throws IllegalStateException
 * because the target is already cleared.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class HotEventFragment_ViewBinding implements Unbinder {
  private HotEventFragment target;

  public HotEventFragment_ViewBinding(HotEventFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'recyclerView'", RecyclerViewWrapper.class);
    target.favoriteChannel = Utils.findRequiredViewAsType(source, R.id.img_favorite_channel, "field 'favoriteChannel'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.favoriteChannel = null;
  }
}
