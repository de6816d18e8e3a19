/*
 * Callback that hands a chosen PaywayObject product to its listener.
 */
package vn.com.mimenix.clipvn.object;

public interface CoinPackageListener {
    public void onCoinPackageListener(PaywayObject mProduct);
}
