/*
 * Binds the fragment's three explanation text views by id from the given view, and nulls them on
 * unbind. Each lookup throws if the id is absent or the view is not a TextView. Unbind clears the
 * target before the fields, so calling it twice throws an IllegalStateException.
 */
package vn.com.mimenix.cliptv.bonuspoint.score;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BonusScoreFragment_ViewBinding implements Unbinder {
  private BonusScoreFragment target;

  @UiThread
  public BonusScoreFragment_ViewBinding(BonusScoreFragment target, View source) {
    this.target = target;

    target.tvCongThuc = Utils.findRequiredViewAsType(source, R.id.tvCongThuc, "field 'tvCongThuc'", TextView.class);
    target.tvSoTien = Utils.findRequiredViewAsType(source, R.id.tvSoTien, "field 'tvSoTien'", TextView.class);
    target.tvHeSo = Utils.findRequiredViewAsType(source, R.id.tvHeSo, "field 'tvHeSo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCongThuc = null;
    target.tvSoTien = null;
    target.tvHeSo = null;
  }
}
