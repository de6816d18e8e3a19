/*
 * Connects the views of a DetailGiftActivity layout to the activity's fields, and later clears
 * them. The one-argument constructor searches the window's decor view and passes it to the
 * two-argument constructor. That constructor looks up each id and casts the view to its field
 * type. unbind sets every field and the stored target back to null, so the binding can be released
 * only once.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.AutoResizeImageView;

import vn.com.mimenix.cliptv.R;

public class DetailGiftActivity_ViewBinding implements Unbinder {
  private DetailGiftActivity target;

  @UiThread
  public DetailGiftActivity_ViewBinding(DetailGiftActivity target) {
    // The decor view holds the whole content tree, so this form works only after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailGiftActivity_ViewBinding(DetailGiftActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or has the wrong view type.
    // The quoted text names the field in that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", AutoResizeImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnRechargeNow = Utils.findRequiredViewAsType(source, R.id.btn_recharge_now, "field 'btnRechargeNow'", ImageView.class);
    target.btnGetGift = Utils.findRequiredViewAsType(source, R.id.btn_get_gift, "field 'btnGetGift'", ImageView.class);
    target.btnSendForFriend = Utils.findRequiredViewAsType(source, R.id.btn_send_to_your_friend, "field 'btnSendForFriend'", ImageView.class);
    target.btnShareFacebook = Utils.findRequiredViewAsType(source, R.id.btn_share_facebook, "field 'btnShareFacebook'", ImageView.class);
    target.btnComeBack = Utils.findRequiredViewAsType(source, R.id.btn_come_back, "field 'btnComeBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any second call fail at the check above instead
    // of clearing views twice.
    this.target = null;

    target.btnBack = null;
    target.imgGift = null;
    target.tvGiftName = null;
    target.tvCode = null;
    target.tvTime = null;
    target.btnRechargeNow = null;
    target.btnGetGift = null;
    target.btnSendForFriend = null;
    target.btnShareFacebook = null;
    target.btnComeBack = null;
  }
}
