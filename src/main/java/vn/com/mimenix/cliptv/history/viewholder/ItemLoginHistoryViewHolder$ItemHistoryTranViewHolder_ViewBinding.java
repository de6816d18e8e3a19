/*
 * Binds the six views of one login history row onto an
 * ItemLoginHistoryViewHolder.ItemHistoryTranViewHolder and nulls them on unbind.
 */
package vn.com.mimenix.cliptv.history.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ItemLoginHistoryViewHolder$ItemHistoryTranViewHolder_ViewBinding implements Unbinder {
    private ItemLoginHistoryViewHolder.ItemHistoryTranViewHolder target;

    public ItemLoginHistoryViewHolder$ItemHistoryTranViewHolder_ViewBinding(ItemLoginHistoryViewHolder.ItemHistoryTranViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: an absent id or a view of another type throws, and the quoted
        // field name appears in the message.
        target.tvngaygd = Utils.findRequiredViewAsType(source, R.id.tv_ngaygd, "field 'tvngaygd'", TextView.class);
        target.tvtimegd = Utils.findRequiredViewAsType(source, R.id.tv_timegd, "field 'tvtimegd'", TextView.class);
        target.tv_name_device = Utils.findRequiredViewAsType(source, R.id.tv_name_device, "field 'tv_name_device'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        // line_bottom is fetched without a type check because the holder keeps it as a plain View.
        target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ItemLoginHistoryViewHolder.ItemHistoryTranViewHolder target = this.target;
        // Only the first unbind succeeds. It nulls target first, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvngaygd = null;
        target.tvtimegd = null;
        target.tv_name_device = null;
        target.tv_id = null;
        target.line_bottom = null;
        target.rootView = null;
    }
}
