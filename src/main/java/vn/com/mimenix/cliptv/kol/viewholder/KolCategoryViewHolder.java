/*
 * Binds one KolCategory to a row that shows the category name and a nested list of its clips; the
 * list is rebuilt on every bind. On tablets the nested list is a three-column grid showing up to
 * six clips, and on phones a vertical list showing up to four. Any further clips are held back,
 * and tapping the more button appends them.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.model.KolCategory;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolCategoryViewHolder extends VegaDataBinder<KolCategory> {
    public KolCategoryViewHolder(KolCategory dataObject) {
        super(dataObject);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new itemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_kol_category;
    }

    @Override
    public void bindViewHolder(BinderViewHolder genericHolder, int position) {
        itemViewHolder holder = (itemViewHolder) genericHolder;
        // A new adapter and new lists are created on each bind, so a recycled row never shows
        // clips from the category bound before. The click listener below captures these very
        // instances.
        VegaBindAdapter mAdapter = new VegaBindAdapter();
        List<IViewBinder> shownList = new ArrayList<>();
        List hiddenList = new ArrayList<>();
        holder.tvKolCategoryTitle.setText(data.getName());
        holder.rvKolVideoCategory.setScrollBarSize(0);
        holder.rvKolVideoCategory.setVerticalScrollBarEnabled(false);
        holder.rvKolVideoCategory.setVerticalScrollBarEnabled(false);
        // With nested scrolling off, the inner list does not take part in nested scrolling with
        // the outer list.
        holder.rvKolVideoCategory.setNestedScrollingEnabled(false);

        if (ClipApplication.getInstance().isTablet()) {
            holder.rvKolVideoCategory.setLayoutManager(new NpaGridLayoutManager(holder.getContext(), 3));
        } else {
            holder.rvKolVideoCategory.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (data.getClips() != null && !data.getClips().isEmpty()) {
            // Only the first clips are shown until the "more" button is pressed
            int max = ClipApplication.getInstance().isTablet() ? 6 : 4;
            // Example on a phone with 7 clips: max is 4, so indices 0 to 3 go to shownList,
            // indices 4 to 6 go to hiddenList, and the more button appears. With exactly 4 clips
            // the else branch shows all of them and hides the button.
            if (data.getClips().size() > max) {
                holder.ivKolMore.setVisibility(View.VISIBLE);
                for (int i = 0; i < data.getClips().size(); i++) {
                    if (i < max) {
                        shownList.add(data.getClips().get(i));
                    } else {
                        hiddenList.add(data.getClips().get(i));
                    }
                }
                mAdapter.addAllDataObject(shownList);
            } else {
                holder.ivKolMore.setVisibility(View.GONE);
                // The raw List cast lets the clip list be passed where IViewBinder objects are
                // expected.
                mAdapter.addAllDataObject((List) data.getClips());
            }
            holder.rvKolVideoCategory.setAdapter(mAdapter);
        } else {
            // With a null or empty clip list, the inner list gets no adapter, which clears
            // whatever an earlier bind left in a recycled row.
            holder.rvKolVideoCategory.setAdapter(null);
            holder.ivKolMore.setVisibility(View.GONE);
        }
        // The listener is set in every branch. A tap appends hiddenList after the shown clips and
        // hides the button. When there are max clips or fewer, hiddenList is empty and the button
        // is already gone.
        holder.ivKolMore.setOnClickListener(v -> {
            mAdapter.addAllDataObject(hiddenList);
            holder.ivKolMore.setVisibility(View.GONE);
        });
    }

    /**
     * Row holder that exposes the title, the inner clip list and the more button to
     * bindViewHolder.
     */
    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.tvKolCategoryTitle)
        VectorSupportTextView tvKolCategoryTitle;
        @BindView(R.id.rvKolVideoCategory)
        RecyclerView rvKolVideoCategory;
        @BindView(R.id.ivKolMore)
        ImageView ivKolMore;

        public itemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
