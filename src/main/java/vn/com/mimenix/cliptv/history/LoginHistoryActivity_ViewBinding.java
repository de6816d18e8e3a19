/*
 * Links a LoginHistoryActivity to its layout by looking up the title, back button and list views
 * in a source view and storing them in the fragment's fields; unbind releases them.
 */
package vn.com.mimenix.cliptv.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class LoginHistoryActivity_ViewBinding implements Unbinder {
    private LoginHistoryActivity target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
     * name goes into that error message.
     */
    public LoginHistoryActivity_ViewBinding(LoginHistoryActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.list_login_history, "field 'mRecycler'", RecyclerViewWrapper.class);
    }

    @Override
    public void unbind() {
        LoginHistoryActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.btnBack = null;
        target.mRecycler = null;
    }
}
