/*
 * Binds ActorDetailFragment's list field to the view with id listresultsearch when constructed and
 * clears it on unbind; findRequiredViewAsType fails if that view is absent or of another type.
 */
package vn.com.mimenix.cliptv.actor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ActorDetailFragment_ViewBinding implements Unbinder {
    private ActorDetailFragment target;

    public ActorDetailFragment_ViewBinding(ActorDetailFragment target, View source) {
        this.target = target;

        target.mListFavoriteDetail = Utils.findRequiredViewAsType(source, R.id.listresultsearch, "field 'mListFavoriteDetail'", RecyclerViewWrapper.class);
    }

    @Override
    public void unbind() {
        ActorDetailFragment target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListFavoriteDetail = null;
    }
}
