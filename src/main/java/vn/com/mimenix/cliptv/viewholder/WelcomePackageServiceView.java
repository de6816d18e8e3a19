/*
 * Shows the welcome package-service block from one layout for phones and tablets alike. Its holder
 * has an image field and a text field, but bindViewHolder sets neither, so the layout's own
 * content is what appears.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Welcome;

public class WelcomePackageServiceView extends VegaDataBinder<Welcome> {

    public WelcomePackageServiceView(Welcome data) {
        super(data);
    }


    @Override
    public BinderViewHolder newHolder(View view) {
        return new WelcomePackageServiceViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
    }

    /**
     * Unlike the other welcome blocks, no tablet check is made here.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.cnew_item_welcome_package_service;
    }

    public class WelcomePackageServiceViewHolder extends VegaViewHolder {


        @BindView(R.id.img_4k)
        ImageView img_4k;
        @BindView(R.id.tv_package_gd)
        TextView tvpackagegd;

        /**
         * The holder only passes the view on to VegaViewHolder.
         */
        public WelcomePackageServiceViewHolder(View view) {
            super(view);
        }
    }
}
