/*
 * Row of the account-detail list. It is either a header with full name, nickname, coin count, an
 * avatar given as an icon string or a Bitmap, and a click handler, or a content row with only a
 * title and a handler. The view type picks both the layout and the holder: R.string.header gives
 * the header pair, and any other type gives the content pair.
 */
package vn.com.mimenix.clipvn.object;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.viewholer.VegaIDAccountDetailContentViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDAccountDetailHeaderViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

public class OptionAccountObject extends VegaObjectBase {

    public HandleOnClickHeader mOnClick;
    public String mFullName, mNickName, mIcon, mCoin, mTitle;
    public Bitmap mAvatarBitmap;

    public OptionAccountObject() {
    }

    /**
     * Whichever avatar form is not passed stays null: this constructor sets mIcon and leaves
     * mAvatarBitmap null, while the next one does the reverse.
     */
    public OptionAccountObject(String mFullName, String mNickName, String mIcon, String mCoin, HandleOnClickHeader mOnClick) {
        this.mFullName = mFullName;
        this.mNickName = mNickName;
        this.mCoin = mCoin;
        this.mIcon = mIcon;
        this.mOnClick = mOnClick;
    }

    public OptionAccountObject(String mFullName, String mNickName, Bitmap mAvatarBitmap, String mCoin, HandleOnClickHeader mOnClick) {
        this.mFullName = mFullName;
        this.mNickName = mNickName;
        this.mCoin = mCoin;
        this.mAvatarBitmap = mAvatarBitmap;
        this.mOnClick = mOnClick;
    }

    /**
     * Content rows set only the title and handler, and leave the name, coin and avatar fields
     * null.
     */
    public OptionAccountObject(String mTitle, HandleOnClickHeader mOnClick) {
        this.mTitle = mTitle;
        this.mOnClick = mOnClick;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == R.string.header) {
            return R.layout.native_account_detail_header;
        } else {
            return R.layout.native_account_content;
        }
    }

    @Override
    public VegaIDViewHolerBase<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup) {
        if (viewType == R.string.header) {
            return new VegaIDAccountDetailHeaderViewHolder(viewGroup);
        } else {
            return new VegaIDAccountDetailContentViewHolder(viewGroup);
        }
    }

}
