/*
 * Shows one suggested package as a card with name, price, optional promotion text and a background
 * picked by list position, and starts checkout when tapped. The list builds the holder through
 * getLayoutResource and newHolder. bindViewHolder fills it from data, the SuggestPackage held by
 * VegaDataBinder. The click handler logs a package selection with InsiderLogEventUtils. It then
 * follows the USE_3G preference to either a password prompt or the checkout path, which logs
 * analytics and hands the package to payment.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class SuggestPackageNewView extends VegaDataBinder<SuggestPackage> {
    public SuggestPackageNewView(SuggestPackage data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        SuggestPackageViewHolder sugPackageHolder = (SuggestPackageViewHolder) holder;
        // The name shown is package_name and title joined by one space.
        sugPackageHolder.tvSuggestName.setText(data.getPackage_name() + " " + data.getTitle());
        // The amount shown includes getFee(), while the click analytics and sendEventCheckOut
        // below report getPrice() alone.
        sugPackageHolder.tvSuggestPrice.setText(Commons.asMoney(data.getPrice() + data.getFee()));

        // Visibility is set in both branches because a recycled holder may still show the previous
        // item's promotion. GONE also frees the space an empty promotion would take. Non-empty
        // text goes through Commons.asHtml so its markup is rendered.
        if (data.getTitlePromotion().isEmpty()) {
            sugPackageHolder.tvSuggestPromotion.setVisibility(View.GONE);

        } else {
            sugPackageHolder.tvSuggestPromotion.setVisibility(View.VISIBLE);
            sugPackageHolder.tvSuggestPromotion.setText(Commons.asHtml(data.getTitlePromotion()));
        }

        // The background depends on adapter position, not on the package. Positions 0 to 3 map to
        // the 1, 3, 6 and 12 month images, and any other position, such as 4, falls back to the 1
        // month image.
        switch (position) {
            case 0:
                sugPackageHolder.imgSuggestPackage.setImageDrawable(sugPackageHolder.getContext().getResources().getDrawable(R.drawable.bg_suggest_1_month));
                break;

            case 1:
                sugPackageHolder.imgSuggestPackage.setImageDrawable(sugPackageHolder.getContext().getResources().getDrawable(R.drawable.bg_suggest_3_month));
                break;

            case 2:
                sugPackageHolder.imgSuggestPackage.setImageDrawable(sugPackageHolder.getContext().getResources().getDrawable(R.drawable.bg_suggest_6_month));
                break;

            case 3:
                sugPackageHolder.imgSuggestPackage.setImageDrawable(sugPackageHolder.getContext().getResources().getDrawable(R.drawable.bg_suggest_12_month));
                break;
            default:
                sugPackageHolder.imgSuggestPackage.setImageDrawable(sugPackageHolder.getContext().getResources().getDrawable(R.drawable.bg_suggest_1_month));
                break;
        }
        sugPackageHolder.itemView.setOnClickListener(view -> {
            // Logged on every tap, before the USE_3G branch, so a selection is recorded in both
            // modes.
            InsiderLogEventUtils.logEventPackageSelection(data.getPackage_name(), data.getTitle());
            // Unset reads as 0. Only the value 1 leads to the password prompt; anything else is
            // checkout.
            int stateUse3G = SharedPrefsUtils.getIntegerPreference(view.getContext(), "USE_3G", 0);

            if (stateUse3G == 1) {
                // Only SuggestPackageNewActivity can show the prompt; under another host the tap
                // does nothing here.
                if (sugPackageHolder.getContext() instanceof SuggestPackageNewActivity) {
                    ((SuggestPackageNewActivity) sugPackageHolder.getContext()).sendEventShowDiaglogSuggestPassword(data);
                }
            } else {
                Bundle fb_params = new Bundle();
                // Requires an account with a current package. content_name uses that current
                // package's name plus the suggested title, not package_name.
                if (ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null) {
                    fb_params.putString("fb_content_type", "product");
                    fb_params.putString("content_name", ClipApplication.account.getCurrentPackage().getName() + " " + data.getTitle());
                    fb_params.putString("value", "" + data.getPrice());
                    fb_params.putString("fb_content_id", "" + ClipApplication.account.getCurrentPackage().getId());
                    fb_params.putString("fb_currency", "VND");
                    Utils.trackEvent(sugPackageHolder.itemView.getContext(),
                            "fb_mobile_initiated_checkout", fb_params, Double.valueOf(data.getPrice()));
                }

                Utils.sendEventCheckOut(data.getPrice(), sugPackageHolder.itemView.getContext());
                // If the host is another class, the cast fails. The package is then sent as Gson
                // JSON in the "data" extra of a "sendEventForListPayment" broadcast. Exceptions
                // from sendEventForListPayment also reach this fallback.
                try {
                    ((SuggestPackageNewActivity) sugPackageHolder.getContext()).sendEventForListPayment(data);
                } catch (Exception ex) {
                    // Host is not the suggest activity: hand the package over by broadcast
                    Intent intent = new Intent("sendEventForListPayment");
                    intent.putExtra("data", new Gson().toJson(this.data));
                    sugPackageHolder.getContext().sendBroadcast(intent);
                }

            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new SuggestPackageViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.suggest_package_new_view_layout;
    }

    public class SuggestPackageViewHolder extends VegaViewHolder {
        @BindView(R.id.img_suggest_package)
        ImageView imgSuggestPackage;
        @BindView(R.id.tvSuggestPrice)
        TextView tvSuggestPrice;
        @BindView(R.id.tvSuggestName)
        TextView tvSuggestName;
        @BindView(R.id.tvSuggestPromotion)
        TextView tvSuggestPromotion;

        public SuggestPackageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
