/*
 * Butter Knife view binding for ChanelHomeAllFragment: the constructor looks up three views in
 * source by id and assigns them to the fragment's fields, and unbind sets them back to null.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ChanelHomeAllFragment_ViewBinding implements Unbinder {
  private ChanelHomeAllFragment target;

  public ChanelHomeAllFragment_ViewBinding(ChanelHomeAllFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the view is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'recyclerView'", RecyclerViewWrapper.class);
    target.favoriteChannel = Utils.findRequiredViewAsType(source, R.id.img_favorite_channel, "field 'favoriteChannel'", ImageView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tvNull, "field 'tvNull'", TextView.class);
  }

  @Override
  public void unbind() {
    ChanelHomeAllFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.favoriteChannel = null;
    target.tvNull = null;
  }
}
