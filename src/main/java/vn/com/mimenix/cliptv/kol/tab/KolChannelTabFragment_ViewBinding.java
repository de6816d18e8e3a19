/*
 * Connects KolChannelTabFragment's tabs and viewPager fields to the views with matching ids in the
 * inflated source. Each lookup is required and typed, so a missing view or a view of the wrong
 * class fails at bind time. unbind clears both fields and throws if the bindings were already
 * cleared.
 */
package vn.com.mimenix.cliptv.kol.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.R;

public class KolChannelTabFragment_ViewBinding implements Unbinder {
  private KolChannelTabFragment target;

  @UiThread
  public KolChannelTabFragment_ViewBinding(KolChannelTabFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolChannelTabFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
