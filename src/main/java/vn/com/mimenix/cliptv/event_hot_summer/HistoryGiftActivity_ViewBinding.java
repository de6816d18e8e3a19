/*
 * Connects HistoryGiftActivity's back button, list, app bar, logo and no-data text to its fields.
 * It sets them back to null on unbind. Binding by activity searches the window's decor view.
 * Binding with an explicit view searches that view instead. Every lookup is required and fails if
 * the id is absent or has a different view type.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class HistoryGiftActivity_ViewBinding implements Unbinder {
  private HistoryGiftActivity target;

  @UiThread
  public HistoryGiftActivity_ViewBinding(HistoryGiftActivity target) {
    // The decor view contains the activity's content only after its layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryGiftActivity_ViewBinding(HistoryGiftActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.itemsView = Utils.findRequiredViewAsType(source, R.id.items_view, "field 'itemsView'", RecyclerViewWrapper.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'toolbarLayout'", AppBarLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.id_logo_hot_summer, "field 'imgLogo'", ImageView.class);
    target.tvNoticeNodata = Utils.findRequiredViewAsType(source, R.id.tv_notice_no_data, "field 'tvNoticeNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryGiftActivity target = this.target;
    // Because the target is nulled right after this check, unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.itemsView = null;
    target.toolbarLayout = null;
    target.imgLogo = null;
    target.tvNoticeNodata = null;
  }
}
