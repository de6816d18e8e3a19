/*
 * Binds the activity's frame layout and routes clicks on the back image to onBack, then undoes
 * both on unbind. The one-argument constructor uses the window's decor view as the root for the
 * lookups.
 */
package vn.com.mimenix.cliptv.notify;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NotifiMenuActivity_ViewBinding implements Unbinder {
    private NotifiMenuActivity target;

    /**
     * Kept so that unbind can detach the click listener from the back image.
     */
    private View view2131297229;

    public NotifiMenuActivity_ViewBinding(NotifiMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotifiMenuActivity_ViewBinding(final NotifiMenuActivity target, View source) {
        this.target = target;

        View view;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        view2131297229 = view;
        // The debouncing listener ignores repeat clicks that come before the first one is
        // dispatched, so a quick double tap calls onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        NotifiMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;

        view2131297229.setOnClickListener(null);
        view2131297229 = null;
    }
}
