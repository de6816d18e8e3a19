/*
 * Binds the activity's title view and wires the back image to onBack. unbind can run only once and
 * removes the click listener it set.
 */
package vn.com.mimenix.cliptv.show;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ListShowsActivity_ViewBinding implements Unbinder {
    private ListShowsActivity target;

    /**
     * Kept so that unbind can remove the listener from the same view.
     */
    private View view7f0903cd;

    /**
     * Without an explicit root, views are looked up in the window's decor view.
     */
    public ListShowsActivity_ViewBinding(ListShowsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ListShowsActivity_ViewBinding(final ListShowsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        view7f0903cd = view;
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        ListShowsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        view7f0903cd.setOnClickListener(null);
        view7f0903cd = null;
    }
}
