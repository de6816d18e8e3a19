/*
 * Connects the fragment's list field to the view with id list inside the given root, and sets it
 * back to null on unbind. Unbinding can happen only once; a second call throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class TvProgramListFragment_ViewBinding implements Unbinder {
  private TvProgramListFragment target;

  public TvProgramListFragment_ViewBinding(TvProgramListFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    TvProgramListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
