/*
 * Binds the K+ package screen's recycler, footer text, toolbar and promotion image into the
 * activity's fields, then makes two back images call onBack and onBack2 when clicked. Both
 * clickable views are kept in fields so unbind() can detach their listeners after nulling the
 * bound fields. A binding can be cleared only once.
 */
package vn.com.mimenix.cliptv.payment.packagekplus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class KPlusPackageActivity_ViewBinding implements Unbinder {
    private KPlusPackageActivity target;

    /**
     * Kept only so unbind() can remove the click listener from the img_back view; view7f0903c3
     * does the same for img_back2.
     */
    private View view7f0903c2;
    private View view7f0903c3;

    /**
     * Searches from the window's decor view, so the activity's layout must already be set, or the
     * required lookups below fail.
     */
    public KPlusPackageActivity_ViewBinding(KPlusPackageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KPlusPackageActivity_ViewBinding(final KPlusPackageActivity target, View source) {
        this.target = target;

        View view;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.tvFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'tvFooter'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPromotion = Utils.findRequiredViewAsType(source, R.id.view_promotion, "field 'viewPromotion'", ImageView.class);
        // The quoted method name is used only in the error message if img_back is missing; the
        // view itself is fetched as a plain View since only its click is needed.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        view7f0903c2 = view;
        // The debouncing listener ignores a click that arrives right after one it has just
        // handled, so a double tap does not call onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back2, "method 'onBack2'");
        view7f0903c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack2();
            }
        });

    }

    @Override
    public void unbind() {
        KPlusPackageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.tvFooter = null;
        target.toolbar = null;
        target.viewPromotion = null;

        // Removing the listener drops the anonymous class that refers to the activity, so these
        // views no longer keep the cleared activity reachable.
        view7f0903c2.setOnClickListener(null);
        view7f0903c2 = null;
        view7f0903c3.setOnClickListener(null);
        view7f0903c3 = null;

    }
}
