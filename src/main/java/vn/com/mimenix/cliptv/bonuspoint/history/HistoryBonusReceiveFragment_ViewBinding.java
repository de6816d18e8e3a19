/*
 * Binds HistoryBonusReceiveFragment's refresh layout, empty-state text and list wrapper from the
 * given root view by id, checking each type. The constructor fails if any of the three is missing.
 * unbind nulls the fields and throws IllegalStateException on a second call.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class HistoryBonusReceiveFragment_ViewBinding implements Unbinder {
  private HistoryBonusReceiveFragment target;

  public HistoryBonusReceiveFragment_ViewBinding(HistoryBonusReceiveFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tvNull, "field 'tvNull'", TextView.class);
    target.rvListBonus = Utils.findRequiredViewAsType(source, R.id.rvListBonus, "field 'rvListBonus'", RecyclerViewWrapper.class);
  }

  @Override
  public void unbind() {
    HistoryBonusReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvNull = null;
    target.rvListBonus = null;
  }
}
