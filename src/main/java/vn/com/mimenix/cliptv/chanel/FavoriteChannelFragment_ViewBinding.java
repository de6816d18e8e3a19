/*
 * Binds the two views FavoriteChannelFragment needs from its inflated layout, looking each one up
 * by id and type so that a missing or mismatched view fails at bind time. unbind clears both
 * fields and the stored target; a second unbind throws IllegalStateException because the target is
 * already null.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FavoriteChannelFragment_ViewBinding implements Unbinder {
  private FavoriteChannelFragment target;

  public FavoriteChannelFragment_ViewBinding(FavoriteChannelFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.favorite_channel_title, "field 'mTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_favorite_channel, "field 'recyclerView'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    FavoriteChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.recyclerView = null;
  }
}
