/*
 * Binds a film detail object's "maybe you like" list into a two-column vertical grid inside one
 * row of a multi-type list. The binder keeps its own inner adapter, fills it only on the first
 * bind, and tags each film with YOU_CAN_LIKE_ITEM so that adapter draws the film as that item
 * type.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Film;

public class CanYouLikeSeriesFilmViewHolder extends VegaDataBinder<DetailFilmObject> {
    private VegaBindAdapter adapter;

    public CanYouLikeSeriesFilmViewHolder(final DetailFilmObject object) {
        super(object);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        CanYouLikeViewHolder canLikeHolder  = (CanYouLikeViewHolder) holder;

        // A new layout manager is built on every bind; the title view is used only to get a
        // Context.
        GridLayoutManager layoutManager = new GridLayoutManager(canLikeHolder.tv_can_like.getContext(), 2, GridLayoutManager.VERTICAL, false);
        canLikeHolder.recyclerView.setLayoutManager(layoutManager);
        // The adapter is kept in this binder, not in the holder, so later binds reuse it and skip
        // adding the films again; items enter the adapter only on the first bind.
        boolean firstBind = adapter == null;
        if(firstBind){
            adapter = new VegaBindAdapter();
            canLikeHolder.recyclerView.setAdapter(adapter);
        }
        // The tag is applied on each bind, before the list is handed to the adapter.
        for (int i = 0; i < data.getListFilmMayBeYouLike().size(); i++){
            data.getListFilmMayBeYouLike().get(i).setTypeShowView(Film.TypeShowView.YOU_CAN_LIKE_ITEM);
        }
        List objects = data.getListFilmMayBeYouLike();

        if (firstBind) {
            adapter.addAllDataObject(objects);
        }
        // Sets the adapter again even when it was just created, so a reused holder always shows
        // this binder's adapter.
        canLikeHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new CanYouLikeViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewholder_canyou_like_series_film;
    }
    public class CanYouLikeViewHolder extends VegaViewHolder {
        @BindView(R.id.lis_can_like_series_film)
        RecyclerViewWrapper recyclerView;
        @BindView(R.id.tv_can_like)
        TextView tv_can_like;

        public CanYouLikeViewHolder(View view) {
            super(view);
        }
    }
}
