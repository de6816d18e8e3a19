/*
 * Binds the fragment's recycler field from the listpackage view when constructed, and clears the
 * field again on unbind.
 */
package vn.com.mimenix.cliptv.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ListPackageFragment_ViewBinding implements Unbinder {
  private ListPackageFragment target;

  public ListPackageFragment_ViewBinding(ListPackageFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.listpackage, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    ListPackageFragment target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
