/*
 * Binds BonusPointActivity's back button and title views by resource id and releases them. The
 * one-argument constructor looks the views up under the window's decor view. unbind nulls both
 * fields and can run only once; a second call throws IllegalStateException.
 */
package vn.com.mimenix.cliptv.bonuspoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BonusPointActivity_ViewBinding implements Unbinder {
  private BonusPointActivity target;

  public BonusPointActivity_ViewBinding(BonusPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BonusPointActivity_ViewBinding(BonusPointActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BonusPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
  }
}
