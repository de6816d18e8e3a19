/*
 * Finds the required RecyclerViewWrapper under the list id in the given root view and assigns it
 * to the fragment, then sets the field to null on unbind. A missing view makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ShowMayBeYouLikeFragment_ViewBinding implements Unbinder {
  private ShowMayBeYouLikeFragment target;

  public ShowMayBeYouLikeFragment_ViewBinding(ShowMayBeYouLikeFragment target, View source) {
    this.target = target;

    target.mRecycler =
        Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    ShowMayBeYouLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
