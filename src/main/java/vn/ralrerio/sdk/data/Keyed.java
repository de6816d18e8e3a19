/*
 * Contract for objects that expose a string key through getKey.
 */
package vn.ralrerio.sdk.data;

public interface Keyed {

    String getKey();

}
