/*
 * Binds one Welcome item to a page whose layout depends on whether the application reports a
 * tablet. It shows one of three panels, chosen by the item's type.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Welcome;

public class WelcomeView extends VegaDataBinder<Welcome> {

    public WelcomeView(Welcome data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        // The tablet flag is read again each time this is called.
        return ClipApplication.getInstance().isTablet() ? R.layout.item_welcome_tablet : R.layout.item_welcome;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new WelcomeViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        WelcomeViewHolder viewHolder = (WelcomeViewHolder) holder;
        // Types map to panels as follows: BODY2 shows viewWelcome, BODY shows viewWelcome1, and
        // BODY1 shows viewWelcome2, with each branch hiding the other two. A type matching none of
        // these leaves the panels as a recycled holder last had them.
        if (data.getType() == Welcome.Type.BODY2) {
            viewHolder.viewWelcome.setVisibility(View.VISIBLE);
            viewHolder.viewWelcome1.setVisibility(View.GONE);
            viewHolder.viewWelcome2.setVisibility(View.GONE);
        }
        if (data.getType() == Welcome.Type.BODY) {
            viewHolder.viewWelcome.setVisibility(View.GONE);
            viewHolder.viewWelcome1.setVisibility(View.VISIBLE);
            viewHolder.viewWelcome2.setVisibility(View.GONE);
        }
        if (data.getType() == Welcome.Type.BODY1) {
            viewHolder.viewWelcome.setVisibility(View.GONE);
            viewHolder.viewWelcome1.setVisibility(View.GONE);
            viewHolder.viewWelcome2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Its fields are filled by WelcomeView$WelcomeViewHolder_ViewBinding and set to null by that
     * binding's unbind.
     */
    public class WelcomeViewHolder extends VegaViewHolder {

        @BindView(R.id.img_bg)
        ImageView mThumb;
        @BindView(R.id.view_welcome)
        View viewWelcome;
        @BindView(R.id.view_welcome1)
        View viewWelcome1;
        @BindView(R.id.view_welcome2)
        View viewWelcome2;

        public WelcomeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
