/*
 * Binds ChanelFragment's grid, favourite icon and empty text fields to views in the given root by
 * id, and clears those fields on unbind.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ChanelFragment_ViewBinding implements Unbinder {
  private ChanelFragment target;

  public ChanelFragment_ViewBinding(ChanelFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'recyclerView'", RecyclerViewWrapper.class);
    target.favoriteChannel = Utils.findRequiredViewAsType(source, R.id.img_favorite_channel, "field 'favoriteChannel'", ImageView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tvNull, "field 'tvNull'", TextView.class);
  }

  @Override
  public void unbind() {
    ChanelFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.favoriteChannel = null;
    target.tvNull = null;
  }
}
