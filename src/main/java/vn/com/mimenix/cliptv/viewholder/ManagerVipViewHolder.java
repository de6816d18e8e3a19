/*
 * Renders one PaymentPackage as a row in a package-management list: its name, an expiry text whose
 * color depends on whether it matches a fixed label, and a renewal action. The action shows only
 * for enabled packages of type "ott". Tapping it opens SuggestPackageNewActivity with either the
 * package's admin_cp object as JSON or the package id.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class ManagerVipViewHolder extends VegaDataBinder<PaymentPackage> {

    public ManagerVipViewHolder(PaymentPackage data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new PackageItemViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        PackageItemViewHolder viewHolder = (PackageItemViewHolder) holder;
        viewHolder.tvNamePackage.setText(data.getName());
        // Two conditions gate the renewal view: type "ott" and enable 1. For example, type "ott"
        // with enable 0, or any other type, hides it.
        if (data.getPType().equals("ott")) {
            if (data.getEnable() == 1) {
                viewHolder.tvExtension.setVisibility(View.VISIBLE);
                viewHolder.tvExtension.setText("Gia hạn");
            } else viewHolder.tvExtension.setVisibility(View.GONE);
        } else
            viewHolder.tvExtension.setVisibility(View.GONE);
        // The expiry text is exact-matched against one fixed label. That label gets one font color
        // and any other text gets the other. The text is wrapped in HTML font markup and converted
        // by Commons.asHtml.
        if (data.getExpire_string().equals("Đã hết hạn")) {
            viewHolder.tvExpired.setText(Commons.asHtml("<font color=\"#FF2020\">" + data.getExpire_string() + "</font>"));
        } else
            viewHolder.tvExpired.setText(Commons.asHtml("<font color=\"#0080FF\">" + data.getExpire_string() + "</font>"));
        // The listener is set even when the view is GONE. A GONE view receives no taps, so the
        // listener only acts for enabled "ott" packages.
        viewHolder.tvExtension.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), SuggestPackageNewActivity.class);
            // With an admin_cp object, the activity gets the IS_KOL flag and that object
            // serialized by Gson under KOL_OBJECT. Only without one is the package id passed, as
            // "idPackage".
            if (data.getAdmin_cp() != null) {
                intent.putExtra(Const.IS_KOL, true);
                intent.putExtra(Const.KOL_OBJECT, new Gson().toJson(data.getAdmin_cp()));
            } else intent.putExtra("idPackage", data.getId());
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_package_buying;
    }

    /**
     * This holder is a static nested class. Its fields are package-visible so the view binding can
     * assign them.
     */
    static class PackageItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tvNamePackage)
        VectorSupportTextView tvNamePackage;
        @BindView(R.id.tvTelco)
        VectorSupportTextView tvTelco;
        @BindView(R.id.tvExpired)
        VectorSupportTextView tvExpired;
        @BindView(R.id.tvExtension)
        VectorSupportTextView tvExtension;

        public PackageItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
