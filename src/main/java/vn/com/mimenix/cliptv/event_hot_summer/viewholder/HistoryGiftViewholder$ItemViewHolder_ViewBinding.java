/*
 * Fills the gift image and gift-name text of one HistoryGiftViewholder.ItemViewHolder from the row
 * view, and nulls them on unbind. Only the two-argument constructor exists, so the caller supplies
 * the row view to search. A missing id or a wrong type throws from findRequiredViewAsType.
 */
package vn.com.mimenix.cliptv.event_hot_summer.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.AutoResizeImageView;

import vn.com.mimenix.cliptv.R;

public class HistoryGiftViewholder$ItemViewHolder_ViewBinding implements Unbinder {
    private HistoryGiftViewholder.ItemViewHolder target;

    @UiThread
    public HistoryGiftViewholder$ItemViewHolder_ViewBinding(HistoryGiftViewholder.ItemViewHolder target, View source) {
        this.target = target;

        target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", AutoResizeImageView.class);
        target.tvNameGift = Utils.findRequiredViewAsType(source, R.id.tv_name_gift, "field 'tvNameGift'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryGiftViewholder.ItemViewHolder target = this.target;
        // Calling unbind twice throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGift = null;
        target.tvNameGift = null;
    }
}
