/*
 * Fills NotGiftForYouActivity's next-spin button and back icon with views found by id, and nulls
 * them on unbind. Each lookup checks both presence and type, so a layout without btn_next_spin as
 * a Button or btn_back as an ImageView throws at bind time.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NotGiftForYouActivity_ViewBinding implements Unbinder {
    private NotGiftForYouActivity target;

    @UiThread
    public NotGiftForYouActivity_ViewBinding(NotGiftForYouActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // inflated window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotGiftForYouActivity_ViewBinding(NotGiftForYouActivity target, View source) {
        this.target = target;

        target.btnNextSpin = Utils.findRequiredViewAsType(source, R.id.btn_next_spin, "field 'btnNextSpin'", Button.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotGiftForYouActivity target = this.target;
        // A repeated unbind throws, since target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNextSpin = null;
        target.btnBack = null;
    }
}
