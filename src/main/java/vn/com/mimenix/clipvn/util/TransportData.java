/*
 * Process-wide, lazily created singleton holding objects by string key so one part of the app can
 * hand an object to another; getObject removes the entry, so a second read of the same key returns
 * null.
 */
package vn.com.mimenix.clipvn.util;

import java.util.HashMap;

public class TransportData {


    private static TransportData instant = null;

    private TransportData() {

    }

    public static TransportData getInstant() {
        if (instant == null) {
            synchronized (TransportData.class) {
                if (instant == null) {
                    instant = new TransportData();
                }
            }
        }
        return instant;
    }

    private HashMap<String, Object> objectTransport = new HashMap<>();

    public void putObject(String key, Object data) {
        objectTransport.put(key, data);
    }

    public Object getObject(String key) {
        return objectTransport.remove(key);
    }


}
