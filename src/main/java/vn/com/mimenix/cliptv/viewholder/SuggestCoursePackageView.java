/*
 * Shows one suggested package as an image tile in a multi-view-type list, and starts checkout when
 * the tile is tapped. The list builds a SuggestPackageViewHolder through getLayoutResource and
 * newHolder. bindViewHolder then loads the package image with Glide and installs a click handler.
 * The handler reads the USE_3G preference to choose between a password prompt and a checkout path,
 * which logs analytics and passes the package on for payment.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class SuggestCoursePackageView extends VegaDataBinder<SuggestPackage> {
    public SuggestCoursePackageView(SuggestPackage data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        SuggestPackageViewHolder sugPackageHolder = (SuggestPackageViewHolder) holder;
        // ic_thumb_suggest_package is shown both while the image loads and when the load fails.
        Glide.with(sugPackageHolder.getContext())
                .load(data.getPackageImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_thumb_suggest_package)
                        .error(R.drawable.ic_thumb_suggest_package))
                .into(sugPackageHolder.imgSuggestPackage);

        sugPackageHolder.itemView.setOnClickListener(view -> {
            // Read at tap time, with 0 as the default when unset. Only the value 1 takes the
            // password branch; any other value, for example 2, goes to checkout.
            int stateUse3G = SharedPrefsUtils.getIntegerPreference(view.getContext(), "USE_3G", 0);

            if (stateUse3G == 1) {
                // With any other host, a tap in this mode does nothing.
                if (sugPackageHolder.getContext() instanceof SuggestPackageNewActivity) {
                    ((SuggestPackageNewActivity) sugPackageHolder.getContext()).sendEventShowDiaglogSuggestPassword(data);
                }
            } else {
                Bundle fb_params = new Bundle();
                // Analytics fires only when there is an account with a current package.
                // content_name joins that package's name and the suggested title with a space, so
                // "A" and "B" give "A B".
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

                // The cast throws ClassCastException when the holder's context is another class.
                // The catch then broadcasts "sendEventForListPayment", with the package serialized
                // by Gson in the "data" extra. An exception thrown inside sendEventForListPayment
                // also leads to this broadcast.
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

            // After each layout pass the image gets params as wide and as tall as the item, so a
            // 360 px wide item yields a 360 x 360 square. FIT_CENTER then scales the picture into
            // that square without cropping.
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
