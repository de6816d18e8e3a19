/*
 * Holds an account-detail header row. Its constructor only passes the view to the base class, and
 * bindView neither reads the bound object nor changes any view, so the row shows its layout as
 * inflated.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.mimenix.clipvn.base.RoundImageView;
import vn.com.mimenix.clipvn.object.OptionAccountObject;

public class VegaIDAccountDetailHeaderViewHolder extends VegaIDViewHolerBase<OptionAccountObject> {
    private RoundImageView mImgAvatar;
    private ImageView mBtnChangeAvatar;
    private TextView mTvFullName;
    private TextView mTvNickName;
    private TextView mBtnChangeAccount;
    private TextView mTvCoin;

    public VegaIDAccountDetailHeaderViewHolder(View itemView) {

        super(itemView);


    }

    @Override
    public void bindView(OptionAccountObject object) {

    }
}
