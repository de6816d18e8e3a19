/*
 * Binds the activity's back button and title into its fields, and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, while the other searches any view it
 * is given. Each lookup throws if the id is missing or the type differs. The target is cleared
 * first, so a second unbind throws.
 */
package vn.com.mimenix.cliptv.bonuspoint.score;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BonusScoreActivity_ViewBinding implements Unbinder {
  private BonusScoreActivity target;

  @UiThread
  public BonusScoreActivity_ViewBinding(BonusScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusScoreActivity_ViewBinding(BonusScoreActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
  }
}
