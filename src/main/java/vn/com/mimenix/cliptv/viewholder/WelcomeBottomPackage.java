/*
 * Supplies the bottom block for the other-package welcome variant, choosing between a tablet and a
 * phone layout; its Welcome data is never read.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Welcome;

public class WelcomeBottomPackage extends VegaDataBinder<Welcome> {

    public WelcomeBottomPackage(Welcome data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // isTablet is asked on each call, so the returned layout id follows ClipApplication's
        // answer at that moment.
        if (ClipApplication.getInstance().isTablet()){
            return R.layout.other_package_item_welcome_suport_bottom_tablet;
        }
        else
        {
            return R.layout.other_package_item_welcome_suport_bottom;
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new WelcomeBottomViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }


    /**
     * The holder keeps no view fields; it only hands the view to VegaViewHolder.
     */
    public class WelcomeBottomViewHolder extends VegaViewHolder {

        public WelcomeBottomViewHolder(View view) {
            super(view);
        }
    }
}
