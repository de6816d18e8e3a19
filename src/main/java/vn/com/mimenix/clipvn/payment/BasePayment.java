package vn.com.mimenix.clipvn.payment;

import android.app.Activity;

/**
 * A way to pay: it runs on the screen that started the payment and frees what it holds in
 * destroyPayment.
 */
public abstract class BasePayment {
    protected Activity mAct;

    protected abstract void destroyPayment();
}
