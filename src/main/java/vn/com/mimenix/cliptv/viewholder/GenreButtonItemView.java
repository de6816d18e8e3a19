/*
 * Binds a Genre to a genre_button_view button whose enabled state follows the Genre's
 * isEnableButton flag. A click sends a FILTER_ITEM_SELECTED FilterEvent carrying the Genre through
 * the holder's sendEvent.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.FilterEvent;
import vn.com.mimenix.cliptv.model.Genre;

public class GenreButtonItemView extends VegaDataBinder<Genre> {

    public GenreButtonItemView(Genre data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new GenreButtonViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final GenreButtonViewHolder hd = (GenreButtonViewHolder) holder;
        if (hd != null) {

            // The enabled state is set on every bind, in both directions, so a recycled button
            // never keeps the state of the previous Genre.
            if (data.isEnableButton()) {
                hd.mButton.setEnabled(true);
            } else {
                hd.mButton.setEnabled(false);
            }

            // The listener is replaced on each bind and captures this binder's data. Android
            // delivers no touch clicks to a disabled view, so the event goes out only while
            // isEnableButton is true.
            hd.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hd.sendEvent(new FilterEvent(FilterEvent.Type.FILTER_ITEM_SELECTED, data));
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.genre_button_view;
    }

    public class GenreButtonViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_genre_button)
        TextView mButton;

        @BindView(R.id.blur_button)
        TextView mBlurButton;

        public GenreButtonViewHolder(View view) {
            super(view);
        }
    }
}
