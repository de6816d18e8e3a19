/*
 * Fills the two button fields of NoGiftHotSummerScreenActivity with views found by id, and nulls
 * them again on unbind. The one-argument constructor searches the activity's decor view, so it
 * must run after the content view is set. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw, with the quoted field name in the message.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NoGiftHotSummerScreenActivity_ViewBinding implements Unbinder {
    private NoGiftHotSummerScreenActivity target;

    @UiThread
    public NoGiftHotSummerScreenActivity_ViewBinding(NoGiftHotSummerScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoGiftHotSummerScreenActivity_ViewBinding(NoGiftHotSummerScreenActivity target, View source) {
        this.target = target;

        target.btnBackToRotate = Utils.findRequiredViewAsType(source, R.id.btn_back_to_rotate, "field 'btnBackToRotate'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoGiftHotSummerScreenActivity target = this.target;
        // A second unbind throws instead of passing quietly, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBackToRotate = null;
        target.btnBack = null;
    }
}
