/*
 * Fills RulesHotSummerActivity's back icon and rule list with views found by id, and nulls them on
 * unbind. The one-argument form searches the decor view, so the activity's layout must already be
 * set when it runs.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class RulesHotSummerActivity_ViewBinding implements Unbinder {
    private RulesHotSummerActivity target;

    @UiThread
    public RulesHotSummerActivity_ViewBinding(RulesHotSummerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RulesHotSummerActivity_ViewBinding(RulesHotSummerActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        // items_view must be a RecyclerViewWrapper in the layout, or the type check throws.
        target.itemsView = Utils.findRequiredViewAsType(source, R.id.items_view, "field 'itemsView'", RecyclerViewWrapper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RulesHotSummerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the guard above.
        this.target = null;

        target.btnBack = null;
        target.itemsView = null;
    }
}
