/*
 * Binds FragmentTelco's three widgets from a given root view through ButterKnife. The constructor
 * finds each widget by id, checks its type and assigns it to the fragment's field. unbind nulls
 * those fields again, so the fragment holds no views once its layout is gone. No listeners are
 * wired here; the fragment attaches its own.
 */
package vn.com.mimenix.cliptv.payment.packagetelco;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class FragmentTelco_ViewBinding implements Unbinder {
  private FragmentTelco target;

  public FragmentTelco_ViewBinding(FragmentTelco target, View source) {
    this.target = target;

    target.tv_subscription_telco = Utils.findRequiredViewAsType(source, R.id.tv_subscription_telco, "field 'tv_subscription_telco'", TextView.class);
    target.tv_attention_telco = Utils.findRequiredViewAsType(source, R.id.tv_attention_telco, "field 'tv_attention_telco'", TextView.class);
    target.btn_closet_telco = Utils.findRequiredViewAsType(source, R.id.btn_closet_telco, "field 'btn_closet_telco'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentTelco target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind throw at the check above.
    this.target = null;

    target.tv_subscription_telco = null;
    target.tv_attention_telco = null;
    target.btn_closet_telco = null;
  }
}
