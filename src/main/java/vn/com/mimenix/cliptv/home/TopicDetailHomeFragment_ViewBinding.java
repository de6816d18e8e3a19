/*
 * Binds the fragment's list view by id when created, and clears it on unbind; a second unbind
 * throws.
 */
package vn.com.mimenix.cliptv.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class TopicDetailHomeFragment_ViewBinding implements Unbinder {
  private TopicDetailHomeFragment target;

  public TopicDetailHomeFragment_ViewBinding(TopicDetailHomeFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if the view is missing or of another type.
    target.mListFavoriteDetail = Utils.findRequiredViewAsType(source, R.id.lisfavoritedetail, "field 'mListFavoriteDetail'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    TopicDetailHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.mListFavoriteDetail = null;
  }
}
