/*
 * Provides the welcome support block of three images and three texts, in a tablet or phone layout
 * chosen through ClipApplication's isTablet. The holder exposes all six views, but nothing is
 * bound from the Welcome data.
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
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Welcome;

public class WelcomeSuportView extends VegaDataBinder<Welcome> {

    public WelcomeSuportView(Welcome data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // The choice is made on each call, so the layout follows the tablet answer at the time of
        // the call.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.cnew_item_welcome_suport_tablet;
        } else {
            return R.layout.cnew_item_welcome_suport;
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new WelcomeSupViewHolder(view);
    }

    /**
     * Because the bind is empty, every item shows the layout's own images and text.
     */
    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }

    /**
     * The holder is a non-static inner class, so each instance keeps a reference to its enclosing
     * WelcomeSuportView.
     */
    public class WelcomeSupViewHolder extends VegaViewHolder {

        @BindView(R.id.img_bg1)
        ImageView imgbg1;
        @BindView(R.id.tv_watch)
        TextView tvwatch;
        @BindView(R.id.img_bg2)
        ImageView imgbg2;
        @BindView(R.id.tv_watch1)
        TextView tvwatch1;
        @BindView(R.id.img_bg3)
        ImageView imgbg3;
        @BindView(R.id.tv_watch2)
        TextView tvwatch2;


        public WelcomeSupViewHolder(View view) {
            super(view);
        }
    }
}
