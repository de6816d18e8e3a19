package vn.com.mimenix.clipvn.util;

/**
 * Login helper that the login screen keeps a reference to.
 */
public class MTBaseLogin {
}
