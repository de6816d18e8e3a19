/*
 * Binds the fragment's three annotated views and releases them again. The constructor looks up
 * each id in the given root view and assigns the result to the fragment's field. unbind nulls
 * those fields and can run only once.
 */
package vn.com.mimenix.cliptv.chanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;

public class ChanelInTvPlayerFragment_ViewBinding implements Unbinder {
    private ChanelInTvPlayerFragment target;

    public ChanelInTvPlayerFragment_ViewBinding(ChanelInTvPlayerFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'recyclerView'", RecyclerViewWrapper.class);
        target.favoriteChannel = Utils.findRequiredViewAsType(source, R.id.img_favorite_channel, "field 'favoriteChannel'", ImageView.class);
        target.tvNull = Utils.findRequiredViewAsType(source, R.id.tvNull, "field 'tvNull'", TextView.class);
    }

    @Override
    public void unbind() {
        ChanelInTvPlayerFragment target = this.target;
        // target is cleared here, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.favoriteChannel = null;
        target.tvNull = null;
    }
}
