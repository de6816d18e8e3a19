/*
 * Finds each of BonusPointFragment's six text views in the given root view by id, checks its type,
 * and assigns it to the matching fragment field; unbind clears those fields and marks the binding
 * as used. A missing or wrongly typed view makes the constructor fail, so every layout the
 * fragment picks must carry all six ids. Calling unbind a second time throws
 * IllegalStateException.
 */
package vn.com.mimenix.cliptv.bonuspoint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class BonusPointFragment_ViewBinding implements Unbinder {
  private BonusPointFragment target;

  public BonusPointFragment_ViewBinding(BonusPointFragment target, View source) {
    this.target = target;

    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_point2 = Utils.findRequiredViewAsType(source, R.id.tv_point2, "field 'tv_point2'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
  }

  @Override
  public void unbind() {
    BonusPointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_userName = null;
    target.tv_point = null;
    target.tv_point2 = null;
    target.tv_score = null;
    target.tv_history = null;
    target.textView8 = null;
  }
}
