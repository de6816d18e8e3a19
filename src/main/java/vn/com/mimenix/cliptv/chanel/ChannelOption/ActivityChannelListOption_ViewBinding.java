/*
 * Binds ActivityChannelListOption's close button to its view and clears it on unbind; each
 * instance serves one target, and unbind works only once.
 */
package vn.com.mimenix.cliptv.chanel.ChannelOption;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ActivityChannelListOption_ViewBinding implements Unbinder {
    private ActivityChannelListOption target;

    public ActivityChannelListOption_ViewBinding(ActivityChannelListOption target) {
        // The search starts at the window's decor view, so the button has to be in the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityChannelListOption_ViewBinding(ActivityChannelListOption target, View source) {
        this.target = target;

        // The lookup throws if btn_close is missing from the layout or is not an ImageView.
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityChannelListOption target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_close = null;
    }
}
