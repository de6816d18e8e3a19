/*
 * Holds static helpers. The two billingResult overloads build a Play Billing BillingResult from a
 * response code, and the debug message defaults to an empty string when none is given.
 */
package vn.com.mimenix.clipvn.function;

import com.android.billingclient.api.BillingResult;

public class SDKFuntion {
    public static void doRegister(){
    }

    /*build a BillingResult*/
    public static BillingResult billingResult(int response){
        return BillingResult.newBuilder()
                .setResponseCode(response)
                .setDebugMessage("")
                .build();
    }
    /**
     * Same as above, but it passes the caller's message through as the debug message.
     */
    public static BillingResult billingResult(int response,String message){
        return BillingResult.newBuilder()
                .setResponseCode(response)
                .setDebugMessage(message)
                .build();
    }
}
