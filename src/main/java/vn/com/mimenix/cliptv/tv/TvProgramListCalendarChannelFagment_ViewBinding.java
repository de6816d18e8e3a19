/*
 * Connects the view with id list to mRecycler of TvProgramListCalendarChannelFagment and nulls it
 * in unbind. findRequiredViewAsType throws if that view is missing or not a RecyclerViewWrapper.
 */
package vn.com.mimenix.cliptv.tv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class TvProgramListCalendarChannelFagment_ViewBinding implements Unbinder {
  private TvProgramListCalendarChannelFagment target;

  public TvProgramListCalendarChannelFagment_ViewBinding(TvProgramListCalendarChannelFagment target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecycler'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    TvProgramListCalendarChannelFagment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
