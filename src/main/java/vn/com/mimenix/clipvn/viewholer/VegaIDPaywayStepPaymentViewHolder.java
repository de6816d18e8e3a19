/*
 * Draws a three-step payment progress bar from object.mStepPayment. The current step gets its blue
 * drawable and an activated label, and the other two get their white drawable and a deactivated
 * label. setBlue and setWhite each style one step, and every handled case calls them once per
 * step, so all three steps are updated together.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.PaywayObject;

public class VegaIDPaywayStepPaymentViewHolder extends VegaIDViewHolerBase<PaywayObject> {
    private RelativeLayout mRStep1, mRStep2, mRStep3;
    private ImageView mImgStep1, mImgStep2, mImgStep3;
    private TextView mTvStep1, mTvStep2, mTvStep3;

    private View line1, line2, line3, line4;

    public VegaIDPaywayStepPaymentViewHolder(View itemView) {

        super(itemView);


        mImgStep1 = itemView.findViewById(R.id.step1);
        mImgStep2 = itemView.findViewById(R.id.step2);
        mImgStep3 = itemView.findViewById(R.id.step3);

        mTvStep1 = itemView.findViewById(R.id.text_step1);
        mTvStep2 = itemView.findViewById(R.id.text_step2);
        mTvStep3 = itemView.findViewById(R.id.text_step3);
    }


    @Override
    public void bindView(final PaywayObject object) {

        // Only 0, 1 and 2 are handled. For example, 1 highlights step 2 and clears steps 1 and 3.
        // Any other value leaves the views as the last bind set them, which on a recycled holder
        // can show an older step.
        switch (object.mStepPayment) {
            case 0:
                setBlue(mImgStep1, R.drawable.step1_blue, mTvStep1);
                setWhite(mImgStep2, R.drawable.step2_white, mTvStep2);
                setWhite(mImgStep3, R.drawable.step3_white, mTvStep3);

                break;
            case 1:
                setBlue(mImgStep2, R.drawable.step2_blue, mTvStep2);
                setWhite(mImgStep1, R.drawable.step1_white, mTvStep1);
                setWhite(mImgStep3, R.drawable.step3_white, mTvStep3);
                break;
            case 2:
                setBlue(mImgStep3, R.drawable.step3_blue, mTvStep3);
                setWhite(mImgStep2, R.drawable.step2_white, mTvStep2);
                setWhite(mImgStep1, R.drawable.step1_white, mTvStep1);
                break;
        }
    }

    /**
     * The activated state lets a state-list colour or background on the label mark the current
     * step.
     */
    private void setBlue(ImageView viewById, int stepBlueId, TextView tvStep1) {

        viewById.setImageResource(stepBlueId);
        tvStep1.setActivated(true);

    }

    private void setWhite(ImageView viewById, int stepWhiteId, TextView tvStep2) {
        viewById.setImageResource(stepWhiteId);
        tvStep2.setActivated(false);
    }

}
