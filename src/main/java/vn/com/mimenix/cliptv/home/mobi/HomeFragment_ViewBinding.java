/*
 * Looks up three views of the hot summer logo area inside the given root view and stores them in
 * the fragment's fields. unbind() later clears those fields and the stored target, so the fragment
 * stops holding those views and a second unbind is refused.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value here means the bindings were
     * already cleared.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a FrameLayout, with the
        // quoted field name in the message.
        target.frmLogoHotSummer = Utils.findRequiredViewAsType(source, R.id.frm_logo_hot_summer, "field 'frmLogoHotSummer'", FrameLayout.class);
        target.btnCloseLogoHotSummer = Utils.findRequiredViewAsType(source, R.id.btn_close_logo_hot_summer, "field 'btnCloseLogoHotSummer'", ImageView.class);
        target.btnOpenEventHotSummer = Utils.findRequiredViewAsType(source, R.id.btn_start_event_hot_summer, "field 'btnOpenEventHotSummer'", ImageView.class);

    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frmLogoHotSummer = null;
        target.btnCloseLogoHotSummer = null;
        target.btnOpenEventHotSummer = null;

    }
}
