/*
 * Finds the fragment's notification content text view by id when constructed, failing at once if
 * the layout lacks it, and sets the field to null on unbind.
 */
package vn.com.mimenix.cliptv.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class NotifiMenuDetailFragment_ViewBinding implements Unbinder {
    private NotifiMenuDetailFragment target;

    public NotifiMenuDetailFragment_ViewBinding(NotifiMenuDetailFragment target, View source) {
        this.target = target;

        target.tv_conten_noti = Utils.findRequiredViewAsType(source, R.id.tv_conten_noti, "field 'tv_conten_noti'", TextView.class);
    }

    @Override
    public void unbind() {
        NotifiMenuDetailFragment target = this.target;
        // A second unbind throws, since the first call clears target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_conten_noti = null;
    }
}
