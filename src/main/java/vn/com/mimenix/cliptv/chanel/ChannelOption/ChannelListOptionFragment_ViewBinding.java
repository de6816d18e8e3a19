/*
 * Binds ChannelListOptionFragment's four option views from a root view supplied by the caller, and
 * nulls them on unbind. The click listeners in initView dereference these fields, so binding has
 * to happen before they run. There is no decor-view constructor, so the fragment's inflated root
 * must be passed in. unbind checks target to reject a second call.
 */
package vn.com.mimenix.cliptv.chanel.ChannelOption;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ChannelListOptionFragment_ViewBinding implements Unbinder {
    private ChannelListOptionFragment target;

    public ChannelListOptionFragment_ViewBinding(ChannelListOptionFragment target, View source) {
        this.target = target;

        // tv_category comes from tv_option_1 and tv_supplier from tv_option_2. Each lookup throws
        // if its id is missing or the view has the wrong type.
        target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_option_1, "field 'tv_category'", TextView.class);
        target.tv_supplier = Utils.findRequiredViewAsType(source, R.id.tv_option_2, "field 'tv_supplier'", TextView.class);
        target.img_select1 = Utils.findRequiredViewAsType(source, R.id.img_select_1, "field 'img_select1'", ImageView.class);
        target.img_select2 = Utils.findRequiredViewAsType(source, R.id.img_select_2, "field 'img_select2'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChannelListOptionFragment target = this.target;
        // target is nulled on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_category = null;
        target.tv_supplier = null;
        target.img_select1 = null;
        target.img_select2 = null;
    }
}
