/*
 * Binds one row of an account picker, whose kind is fixed at construction by the type argument.
 */
package vn.com.mimenix.clipvn.viewholer;

import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.UserObject;

public class VegaIDUserItemViewHolder extends VegaIDViewHolerBase<UserObject> {
    private View mLine;
    private TextView mTvTitle;
    private int mType;

    public VegaIDUserItemViewHolder(int type, View itemView) {

        super(itemView);
        mType = type;
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mLine = itemView.findViewById(R.id.vline);

    }


    @Override
    public void bindView(final UserObject object) {
        // 3: account row, 1: title row, 2: close row
        if (mType == 3) {

            if (object.mHideLine)
                mLine.setVisibility(View.GONE);
            else
                mLine.setVisibility(View.VISIBLE);

            mTvTitle.setText(object.mUserName);
        } else if (mType == 1) {
            mTvTitle.setText("Chọn tài khoản liên kết :");
        } else if (mType == 2) {
            mTvTitle.setText("Đóng");
        }

        // Every row type, including the title and close rows, reports mUserName to the listener on
        // tap, so the receiver gets only that value to act on.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                object.mListener.onSelect(object.mUserName);
            }
        });
    }
}
