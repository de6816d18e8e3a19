/*
 * Shows the DetailShowObject's "maybe you like" programs in a two-column vertical grid inside one
 * list row. The binder keeps the last bound holder and a single VegaBindAdapter across binds. The
 * first bind creates the adapter and loads the programs into it; later binds reuse it without
 * adding the items again. Each program is tagged with the MAY_BE_YOU_LIKE show type before the
 * list is handed over.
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
import vn.com.mimenix.cliptv.model.DetailShowObject;
import vn.com.mimenix.cliptv.model.Program;

public class MayBeYoulikeShow extends VegaDataBinder<DetailShowObject> {
    /**
     * Overwritten on every bind with the holder just bound.
     */
    MayBeYouLikeViewHolder viewHolder;
    /**
     * Null until the first bind creates it, which is how bindViewHolder tells a first bind from a
     * later one.
     */
    private VegaBindAdapter adapter;

    public MayBeYoulikeShow(DetailShowObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new MayBeYouLikeViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

        viewHolder = (MayBeYouLikeViewHolder) holder;
        // A new two-column vertical GridLayoutManager is set on every bind, taking its Context
        // from the heading view.
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.tv_can_like.getContext(), 2, GridLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        // Read before the adapter is created, so the later add step still knows this was the first
        // bind. On a second bind it is false and the list is not added again, which avoids
        // duplicate items.
        boolean freshAdapter = adapter == null;
        if (freshAdapter) {
            adapter = new VegaBindAdapter();
            viewHolder.recyclerView.setAdapter(adapter);
        }

        // The tag is set in place on every program, on every bind; getListProgramMayBeYouLike must
        // not return null here.
        for (int i = 0; i < data.getListProgramMayBeYouLike().size(); i++) {
            data.getListProgramMayBeYouLike().get(i).setShowType(Program.ShowType.MAY_BE_YOU_LIKE);
        }
        // A raw List, handed to the adapter as it is.
        List programs = this.data.getListProgramMayBeYouLike();
        if (freshAdapter) {
            adapter.addAllDataObject(programs);
        }
        // The adapter is attached again on each bind, so a recycled list view points at this
        // binder's adapter even after showing another binder's.
        viewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewholder_canyou_like_series_film;
    }

    public class MayBeYouLikeViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_can_like)
        TextView tv_can_like;

        @BindView(R.id.lis_can_like_series_film)
        RecyclerViewWrapper recyclerView;

        public MayBeYouLikeViewHolder(View view) {
            super(view);
        }
    }
}
