/*
 * Binds HistoryBonusActivity's back button and title views by resource id and releases them. The
 * one-argument constructor searches the window's decor view. A missing view makes binding fail.
 * unbind nulls both fields and throws IllegalStateException if it is called again.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HistoryBonusActivity_ViewBinding implements Unbinder {
  private HistoryBonusActivity target;

  public HistoryBonusActivity_ViewBinding(HistoryBonusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryBonusActivity_ViewBinding(HistoryBonusActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryBonusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
  }
}
