/*
 * Binds and clears the fragment's list view: the constructor finds lisfavoritedetail in the source
 * view and assigns it to mListFavoriteDetail, failing if it is missing or the wrong type; unbind
 * nulls it.
 */
package vn.com.mimenix.cliptv.favorite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class FavoriteDetailFragment_ViewBinding implements Unbinder {
  private FavoriteDetailFragment target;

  public FavoriteDetailFragment_ViewBinding(FavoriteDetailFragment target, View source) {
    this.target = target;

    target.mListFavoriteDetail = Utils.findRequiredViewAsType(source, R.id.lisfavoritedetail, "field 'mListFavoriteDetail'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    FavoriteDetailFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListFavoriteDetail = null;
  }
}
