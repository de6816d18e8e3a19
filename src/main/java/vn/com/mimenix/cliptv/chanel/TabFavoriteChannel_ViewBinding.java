package vn.com.mimenix.cliptv.chanel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

/**
 * Binds the fragment's channel grid by id. A missing or wrongly typed view throws at bind time.
 * unbind clears the field and may run only once.
 */
public class TabFavoriteChannel_ViewBinding implements Unbinder {
  private TabFavoriteChannel target;

  public TabFavoriteChannel_ViewBinding(TabFavoriteChannel target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_favorite_channel, "field 'recyclerView'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    TabFavoriteChannel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
