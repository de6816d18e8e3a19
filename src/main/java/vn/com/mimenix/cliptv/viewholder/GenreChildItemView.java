/*
 * Shows one GenreItem as a row in a single-choice list, highlighted when selected. A click on an
 * unselected row moves the selection to it across the adapter's items, redraws the list and passes
 * the item to the callback. A click on the selected row leaves the selection unchanged and passes
 * null. The callback comes from the constructor and may be null.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.GenreItem;

public class GenreChildItemView extends VegaDataBinder<GenreItem> {

    /**
     * Shared with GenreItemView's callback type. Each null check below skips the call when no
     * callback was given.
     */
    private GenreItemView.ICallBack iCallBack;

    public GenreChildItemView(GenreItem data, GenreItemView.ICallBack iCallBack) {
        super(data);
        this.iCallBack = iCallBack;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new GenreChildViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

        final GenreChildViewHolder hd = (GenreChildViewHolder) holder;

        if (hd != null) {
            hd.mTitle.setText(data.getTitle());

            // Both branches set a color, so a recycled row matches its current selected flag.
            if (data.isSelected()) {
                hd.mTitle.setBackgroundColor(hd.mTitle.getContext().getResources().getColor(R.color.item_popup_selected));
            } else {
                hd.mTitle.setBackgroundColor(hd.mTitle.getContext().getResources().getColor(R.color.bg_popup_window));
            }

            hd.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicking the row that is already selected reports null to the callback and
                    // changes no flags.
                    if (data.isSelected()) {
                        if (iCallBack != null) {
                            iCallBack.onItemClick(null);
                        }
                        return;
                    }

                    // Clears the first selected item it finds and stops there, which keeps a
                    // single selection only if at most one item was selected before. Every item's
                    // data must be a GenreItem, or the cast throws.
                    for (int i = 0; i < ((VegaBindAdapter) getAdapter()).getBinderList().size(); i++) {
                        GenreItem item = (GenreItem) ((VegaBindAdapter) getAdapter()).getItemData(i);

                        if (item.isSelected()) {
                            item.setSelected(false);
                            break;
                        }
                    }

                    // data was unselected (checked above), so the loop never cleared it. For
                    // example, with B selected, clicking C unsets B and then sets C.
                    data.setSelected(true);
                    // Redraws every row, so each rebind picks the color that matches its new flag.
                    getAdapter().notifyDataSetChanged();

                    if (iCallBack != null) {
                        iCallBack.onItemClick(data);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.genre_child_item;
    }

    public class GenreChildViewHolder extends VegaViewHolder {

        public GenreChildViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.tv_genre_child_title)
        TextView mTitle;
    }
}
