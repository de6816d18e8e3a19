package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.viewholer.VegaIDPaymentContentViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDPaywayStepPaymentViewHolder;
import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

/**
 * Item model for the payment flow list. It holds a payment type, prices, the user's coin balance,
 * a recharge type, Google product fields with their listener, and a step number. It maps view
 * types to layouts and holders, but the two maps differ. getItemLayoutId knows seven view types,
 * while getViewItemViewHolder builds holders only for the step and content types and returns null
 * for every other type.
 */
public class PaywayObject extends VegaObjectBase {
    public String mTypePayment;
    public String mPriceCoin;
    public String mMyCoin;
    public String mPriceVND;
    public RechargeTypeObject mRecharge;
    public HandleOnClick mListener;
    public int mStepPayment;
    public String isSub;
    public String mProductIDGoogle, mProductNameGoogle, mPriceUSAGoogle, mIDGoogle, mPriceVNDGoogle, mPriceVegaGoogle;
    public CoinPackageListener mListenerGoogle;

    public RechargeTypeObject getmRecharge() {
        return mRecharge;
    }

    public void setmRecharge(RechargeTypeObject mRecharge) {
        this.mRecharge = mRecharge;
    }

    /**
     * This constructor sets only the recharge type and the click handler, and leaves the price,
     * coin and Google fields null.
     */
    public PaywayObject(RechargeTypeObject mRecharge, HandleOnClick mListener) {
        this.mRecharge = mRecharge;
        this.mListener = mListener;
    }

    public PaywayObject() {
    }

    public PaywayObject(String mTypePayment, String mPriceCoin, String mMyCoin) {
        this.mTypePayment = mTypePayment;
        this.mPriceCoin = mPriceCoin;
        this.mMyCoin = mMyCoin;
    }

    /**
     * Stores the step number in mStepPayment and nothing else.
     */
    public void setStepStatus(int step) {
        mStepPayment = step;
    }

    /**
     * This getter and getmPriceCoin turn null into an empty string, but getmPriceVND and
     * getmMyCoin return null unchanged.
     */
    public String getmTypePayment() {
        if (mTypePayment == null) {
            return "";
        }
        return mTypePayment;
    }

    public String getmPriceCoin() {
        if (mPriceCoin == null) {
            return "";
        }
        return mPriceCoin;
    }

    public String getmPriceVND() {
        return mPriceVND;
    }

    public String getmMyCoin() {
        return mMyCoin;
    }

    @Override
    public VegaIDViewHolerBase<?> getViewItemViewHolder(int viewType, ViewGroup viewGroup) {
        // The header, card and Google view types all fall through to null here, even though
        // getItemLayoutId has layouts for them.
        if (viewType == R.string.type_step_pay) {
            return new VegaIDPaywayStepPaymentViewHolder(viewGroup);
        } else if (viewType == R.string.type_content_payway) {
            return new VegaIDPaymentContentViewHolder(viewGroup);
        }
        return null;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == R.string.type_header_item_payway) {
            return R.layout.native_payway_header;
        } else if (viewType == R.string.type_step_pay) {
            return R.layout.step_payment_payway_fragment;
        }else if (viewType == R.string.type_content_payway) {
            return R.layout.native_payway_content;
        }else if (viewType == R.string.type_pay_by_card) {
            return R.layout.native_fragment_pay_by_card;
        }else if (viewType == R.string.pay_by_google) {
            return R.layout.native_items_inapp_product;
        }else if (viewType == R.string.recharge_by_card) {
            return R.layout.native_fragment_pay_by_card;
        }else if (viewType == R.string.gaba_by_card) {
            return R.layout.native_fragment_pay_by_card;
        }
        // Any view type not listed above gets 0 instead of a layout id.
        return 0;
    }
}
