package vn.com.mimenix.clipvn.util;

import vn.com.mimenix.clipvn.object.NativeObject;

/**
 * Hands the host app the result of an in-app product request.
 */
public interface OnReceiveDataListener {
    void setOnReceiveDataListener(NativeObject object);
}
