package vn.com.mimenix.clipvn.object;

/**
 * Click on a payment way row.
 */
public interface HandleOnClick {
    void onClickCallback(RechargeTypeObject recharge);
}
