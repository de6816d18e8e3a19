/*
 * Holds two fixed int flags: IS_NVN is 1 and IS_HIDE_LINK_ACCOUNT is 0.
 */
package vn.com.mimenix.clipvn;

public class Config {
    public static final int IS_NVN = 1;
    public static final int IS_HIDE_LINK_ACCOUNT = 0;
}
