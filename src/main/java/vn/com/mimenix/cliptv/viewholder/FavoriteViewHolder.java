/*
 * Binds a Favorite to the viewholder_favorite layout, wrapping the inflated view in an FViewHolder
 * that exposes its list_item_favorite list. bindViewHolder writes nothing to the view, so this
 * class holds the Favorite passed in but does not show it.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Favorite;

public class FavoriteViewHolder extends VegaDataBinder<Favorite> {

    public FavoriteViewHolder(Favorite data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {

        return new FViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewholder_favorite;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the FavoriteViewHolder that
     * created it.
     */
    public class FViewHolder extends VegaViewHolder {
        @BindView(R.id.list_item_favorite)
        RecyclerViewWrapper list_item_favorite;

        public FViewHolder(View view) {
            super(view);
        }
    }
}
