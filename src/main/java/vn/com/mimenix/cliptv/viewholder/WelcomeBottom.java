/*
 * Supplies a static bottom block of the welcome list: it picks a tablet or phone layout and binds
 * nothing from its Welcome data.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Welcome;

public class WelcomeBottom extends VegaDataBinder<Welcome> {

    public WelcomeBottom(Welcome data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // The tablet check runs on every call, so the layout follows ClipApplication's current
        // isTablet answer.
        if (ClipApplication.getInstance().isTablet()){
            return R.layout.cnew_item_welcome_suport_bottom_tablet;
        }
        else
        {
            return R.layout.cnew_item_welcome_suport_bottom;
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new WelcomeBottomViewHolder(view);
    }

    /**
     * Nothing is bound, so the layout's own content is shown unchanged for every Welcome item.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }


    public class WelcomeBottomViewHolder extends VegaViewHolder {

        public WelcomeBottomViewHolder(View view) {
            super(view);
        }
    }
}
