/*
 * Holds one in-app coin package: its names, prices and IDs, all kept as strings, plus a listener.
 * Every view type gets the native_items_inapp_product layout and a VegaIDInappProductViewHolder.
 */
package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.viewholer.VegaIDInappProductViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

public class CoinPackageObject extends VegaObjectBase{

    public String  mProductName,mPriceVND ,mPriceVega,mPriceUSA,mID,mProductID;
    public CoinPackageListener mListener;

    public CoinPackageObject() {
    }

    /**
     * The prices are stored exactly as given, without parsing or formatting.
     */
    public CoinPackageObject(String mID, String mProductID,String mProductName, String mPriceUSA,String mPriceVND, String mPriceVega, CoinPackageListener mListener) {
        this.mID = mID;
        this.mProductID = mProductID;
        this.mProductName = mProductName;
        this.mPriceUSA = mPriceUSA;
        this.mPriceVND = mPriceVND;
        this.mPriceVega = mPriceVega;
        this.mListener = mListener;
    }

    /**
     * viewType is ignored here, so every item of this class is shown with the same holder.
     */
    @Override
    public VegaIDViewHolerBase<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup) {
            return new VegaIDInappProductViewHolder(viewGroup);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.native_items_inapp_product;
    }
}
