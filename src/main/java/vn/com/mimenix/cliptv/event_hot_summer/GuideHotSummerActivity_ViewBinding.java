/*
 * Connects the three views of GuideHotSummerActivity to its fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup fails if the id is
 * missing or has a different view type.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class GuideHotSummerActivity_ViewBinding implements Unbinder {
  private GuideHotSummerActivity target;

  @UiThread
  public GuideHotSummerActivity_ViewBinding(GuideHotSummerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideHotSummerActivity_ViewBinding(GuideHotSummerActivity target, View source) {
    this.target = target;

    target.btnExtensionNow = Utils.findRequiredViewAsType(source, R.id.btn_extension_now, "field 'btnExtensionNow'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideHotSummerActivity target = this.target;
    // A second unbind throws, because the target reference is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExtensionNow = null;
    target.tvContent = null;
    target.btnBack = null;
  }
}
