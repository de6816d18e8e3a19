/*
 * Shows one suggested package as an image tile and starts checkout on tap. The image is loaded
 * with Picasso here. The list builds the holder through getLayoutResource and newHolder, and
 * bindViewHolder fills it from data, the SuggestPackage held by VegaDataBinder. On tap, the USE_3G
 * preference decides between asking the host activity for a password prompt and a checkout path.
 * That path logs analytics, sends a checkout event and hands the package to the payment flow,
 * directly or by broadcast.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class SuggestKPlusPackageView extends VegaDataBinder<SuggestPackage> {
    public SuggestKPlusPackageView(SuggestPackage data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        SuggestPackageViewHolder sugPackageHolder = (SuggestPackageViewHolder) holder;
        // Picasso shows ic_thumb_suggest_package while loading and again if the load fails.
        Picasso.with(sugPackageHolder.getContext())
                .load(data.getPackageImage())
                .placeholder(R.drawable.ic_thumb_suggest_package)
                .error(R.drawable.ic_thumb_suggest_package)
                .into(sugPackageHolder.imgSuggestPackage);
        // Set on every bind, replacing the listener left by whatever item this recycled holder
        // showed before, so the lambda always uses the current data.
        sugPackageHolder.itemView.setOnClickListener(view -> {

            // A missing USE_3G preference reads as 0, which means the checkout path. Only exactly
            // 1 selects the password prompt.
            int stateUse3G = SharedPrefsUtils.getIntegerPreference(view.getContext(), "USE_3G", 0);

            if (stateUse3G == 1) {
                // The prompt needs SuggestPackageNewActivity as host; under any other host the tap
                // has no effect in this mode.
                if (sugPackageHolder.getContext() instanceof SuggestPackageNewActivity) {
                    ((SuggestPackageNewActivity) sugPackageHolder.getContext()).sendEventShowDiaglogSuggestPassword(data);
                }
            } else {
                Bundle fb_params = new Bundle();
                // Skipped when there is no account or no current package. value and fb_content_id
                // are stored as strings built by concatenating with "".
                if (ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null) {
                    fb_params.putString("fb_content_type", "product");
                    fb_params.putString("content_name", ClipApplication.account.getCurrentPackage().getName() + " " + data.getTitle());
                    fb_params.putString("value", "" + data.getPrice());
                    fb_params.putString("fb_content_id", "" + ClipApplication.account.getCurrentPackage().getId());
                    fb_params.putString("fb_currency", "VND");
                    Utils.trackEvent(sugPackageHolder.itemView.getContext(),
                            "fb_mobile_initiated_checkout", fb_params, Double.valueOf(data.getPrice()));
                }
                // Sent in this branch even when the analytics block above was skipped.
                Utils.sendEventCheckOut(data.getPrice(), sugPackageHolder.itemView.getContext());

                // If the context is not SuggestPackageNewActivity, the cast throws. The package
                // then travels as Gson JSON in the "data" extra of a "sendEventForListPayment"
                // broadcast.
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
        return R.layout.suggest_k_plus_package_view_layout;
    }

    public class SuggestPackageViewHolder extends VegaViewHolder {
        @BindView(R.id.img_suggest_package)
        ImageView imgSuggestPackage;

        public SuggestPackageViewHolder(View itemView) {
            super(itemView);

            // Each layout pass resizes the image to a square whose side is the item's width, for
            // example 400 x 400 for a 400 px item. FIT_CENTER keeps the whole picture visible
            // inside it.
            this.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                            itemView.getWidth(), itemView.getWidth());

                    imgSuggestPackage.setLayoutParams(layout);
                    imgSuggestPackage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }
    }
}
