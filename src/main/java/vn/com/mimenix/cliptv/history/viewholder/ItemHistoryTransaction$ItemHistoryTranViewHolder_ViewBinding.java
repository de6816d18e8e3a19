/*
 * Binds the six views of one transaction history row onto an ItemHistoryTranViewHolder and clears
 * them on unbind. The constructor fills the holder's fields from a source view, and unbind nulls
 * them and can run only once.
 */
package vn.com.mimenix.cliptv.history.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ItemHistoryTransaction$ItemHistoryTranViewHolder_ViewBinding implements Unbinder {
    private ItemHistoryTransaction.ItemHistoryTranViewHolder target;

    public ItemHistoryTransaction$ItemHistoryTranViewHolder_ViewBinding(ItemHistoryTransaction.ItemHistoryTranViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong type throws, and the
        // message names the field.
        target.tvngaygd = Utils.findRequiredViewAsType(source, R.id.tv_ngaygd, "field 'tvngaygd'", TextView.class);
        target.tvpackagee = Utils.findRequiredViewAsType(source, R.id.tv_packagee, "field 'tvpackagee'", TextView.class);
        target.tvpricee = Utils.findRequiredViewAsType(source, R.id.tv_pricee, "field 'tvpricee'", TextView.class);
        target.tvtimegd = Utils.findRequiredViewAsType(source, R.id.tv_timegd, "field 'tvtimegd'", TextView.class);
        // line_bottom is fetched as a plain View because the holder declares it without a narrower
        // type.
        target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ItemHistoryTransaction.ItemHistoryTranViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvngaygd = null;
        target.tvpackagee = null;
        target.tvpricee = null;
        target.tvtimegd = null;
        target.line_bottom = null;
        target.rootView = null;
    }
}
