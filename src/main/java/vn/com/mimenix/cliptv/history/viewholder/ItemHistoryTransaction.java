/*
 * Displays one payment transaction as a list row. bindViewHolder splits the transaction time into
 * date and time parts and shows the price with the currency unit. newHolder creates the nested
 * holder for the row layout; on tablets the holder hides the bottom divider and sets its own
 * margins.
 */
package vn.com.mimenix.cliptv.history.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentTransaction;
import vn.com.mimenix.cliptv.utils.Utils;

public class ItemHistoryTransaction extends VegaDataBinder<PaymentTransaction> {
    public ItemHistoryTransaction(PaymentTransaction val) {
        super(val);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ItemHistoryTranViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        ItemHistoryTranViewHolder holder = (ItemHistoryTranViewHolder) vh;
        // The time string must contain a space, because with no space array[1] throws
        // ArrayIndexOutOfBoundsException. Only the first two parts are used.
        String[] array = data.getTime().split(" ");
        String date = array[0];
        String time = array[1];
        holder.tvngaygd.setText(time);
        holder.tvpackagee.setText(data.getName());
        // Positive prices go through Utils.showCurrency. Zero or negative prices are printed as a
        // plain number, so a price of 0 shows as "0" followed by the unit string.
        if (data.getPrice() > 0) {
            holder.tvpricee.setText(Utils.showCurrency(data.getPrice()) + holder.tvpricee.getContext().getString(R.string.unit_of_money));
        } else
            holder.tvpricee.setText(data.getPrice() + holder.tvpricee.getContext().getString(R.string.unit_of_money));
        // A " - " separator is appended after the date text.
        holder.tvtimegd.setText(date + " - ");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_history_transaction;
    }

    public class ItemHistoryTranViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_ngaygd)
        TextView tvngaygd;
        @BindView(R.id.tv_packagee)
        TextView tvpackagee;
        @BindView(R.id.tv_pricee)
        TextView tvpricee;
        @BindView(R.id.tv_timegd)
        TextView tvtimegd;
        @BindView(R.id.line_bottom)
        View line_bottom;
        @BindView(R.id.root_view)
        LinearLayout rootView;

        public ItemHistoryTranViewHolder(View itemView) {
            super(itemView);
            if (ClipApplication.getInstance().isTablet()) {
                // The row's layout params must be margin params; otherwise this cast throws
                // ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                line_bottom.setVisibility(View.GONE);
                // The left margin comes from the margin_medium dimension and the right margin is
                // 16dp converted to pixels. The bottom margin is the literal 16, taken as pixels.
                layoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.margin_medium), 0, Utils.dpToPx(rootView.getContext(), 16), 16);
                rootView.setLayoutParams(layoutParams);
            }
        }
    }
}
