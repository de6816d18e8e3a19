/*
 * Binds a payment-method row. On each bind it hides the host activity's back button, shows the
 * method name and loads an icon with Picasso. On tap it passes the method's recharge data to the
 * object's listener.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.object.PaywayObject;

public class VegaIDPaymentContentViewHolder extends VegaIDViewHolerBase<PaywayObject> {
    private TextView mTvTitle;
    private ImageView mImgTitle;

    public VegaIDPaymentContentViewHolder(View itemView) {
        super(itemView);

        mTvTitle = itemView.findViewById(R.id.tv_title);
        mImgTitle = itemView.findViewById(R.id.imageTitle);
    }


    @Override
    public void bindView(final PaywayObject object) {

        // The context must be a NativeActivityBase or the cast throws; the null check covers only
        // a missing context.
        NativeActivityBase activityBase=(NativeActivityBase)getContext();
        if(activityBase!=null)
        {
            activityBase.setVisibilityBackButton(View.GONE);
        }

        // The value "TYPE_PAY_CLIP" in mUrl selects a bundled card drawable. Any other value loads
        // mIcon, with a fallback drawable shown while loading and on error. mUrl must be non-null
        // here.
        if(object.mRecharge.mUrl.equals("TYPE_PAY_CLIP")) {
            Picasso.with(getContext()).load(R.drawable.vega_credit_card).placeholder(R.drawable.vega_credit_card).error(R.drawable.vega_credit_card).into(mImgTitle);
        }else {
            Picasso.with(getContext()).load(object.mRecharge.mIcon).placeholder(R.drawable.usd).error(R.drawable.usd).into(mImgTitle);
        }

        mTvTitle.setText(object.mRecharge.mName);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //callback to outside select pay way item
                object.mListener.onClickCallback(object.mRecharge);

            }
        });
    }
}
