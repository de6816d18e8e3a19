package vn.com.mimenix.clipvn.object;

/**
 * Account that a device register returns, stored with its password so the device can log in
 * again; it carries the same fields as VegaIDAccountObject.
 */
public class AccountPassObject extends VegaIDAccountObject {
}
