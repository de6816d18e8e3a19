package vn.com.mimenix.clipvn.object;

/**
 * Coin recharge the host app asked for.
 */
public class SDKRecharseCoinObject {
}
