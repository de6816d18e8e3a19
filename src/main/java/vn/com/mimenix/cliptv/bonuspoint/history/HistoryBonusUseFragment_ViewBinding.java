/*
 * Binds three views of the bonus-use history screen into the fragment's fields and nulls them
 * again on unbind. The constructor looks up each view by id inside the given source view, and
 * Butter Knife's lookup throws if an id is missing or the view has another type. The target is
 * cleared before the fields, so a second unbind throws instead of running again.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class HistoryBonusUseFragment_ViewBinding implements Unbinder {
  private HistoryBonusUseFragment target;

  @UiThread
  public HistoryBonusUseFragment_ViewBinding(HistoryBonusUseFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tvNull, "field 'tvNull'", TextView.class);
    target.rvListBonus = Utils.findRequiredViewAsType(source, R.id.rvListBonus, "field 'rvListBonus'", RecyclerViewWrapper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryBonusUseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvNull = null;
    target.rvListBonus = null;
  }
}
