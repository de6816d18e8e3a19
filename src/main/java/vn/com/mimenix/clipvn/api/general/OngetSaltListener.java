package vn.com.mimenix.clipvn.api.general;

/**
 * Listener interface - Chỉ lấy về chuỗi salt
 */
public interface OngetSaltListener {
    //On Request start
    void onStart();

    //Failured
    void onFail(int eCode, String eMessage);

    //Success - String data: chuỗi salt
    void onSuccess(String data);

}
