package vn.com.mimenix.clipvn.object;

/**
 * Account that a register by phone of the Nhac service returns.
 */
public class NhacVNLoginObject {
}
