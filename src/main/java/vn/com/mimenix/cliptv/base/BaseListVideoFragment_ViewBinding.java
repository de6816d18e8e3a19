/*
 * Binds BaseListVideoFragment's three view fields to the views with ids tabs, content and view,
 * looking each up as a required view in the given source. unbind clears these fields and the
 * stored target; a second call throws.
 */
package vn.com.mimenix.cliptv.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.CustomTablayout;
import vn.com.mimenix.cliptv.widget.NonSwipeableViewPager;

public class BaseListVideoFragment_ViewBinding implements Unbinder {
    private BaseListVideoFragment target;

    public BaseListVideoFragment_ViewBinding(BaseListVideoFragment target, View source) {
        this.target = target;

        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", CustomTablayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.content, "field 'viewPager'", NonSwipeableViewPager.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        BaseListVideoFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabs = null;
        target.viewPager = null;
        target.view = null;
    }
}
