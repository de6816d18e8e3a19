/*
 * Binds HistoryBonusTabFragment's tab strip and pager from the given root view by id, checking
 * each type; the constructor fails if either is missing. unbind nulls both fields and throws
 * IllegalStateException if called again.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.CustomTablayout;

public class HistoryBonusTabFragment_ViewBinding implements Unbinder {
  private HistoryBonusTabFragment target;

  public HistoryBonusTabFragment_ViewBinding(HistoryBonusTabFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CustomTablayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HistoryBonusTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
