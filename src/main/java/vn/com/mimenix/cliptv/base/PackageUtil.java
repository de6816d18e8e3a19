/*
 * Process-wide holder for the payment package list. One lazily created instance keeps the list
 * last passed to the setter and returns that same reference, or null before any list is set.
 */
package vn.com.mimenix.cliptv.base;

import java.util.List;

import vn.com.mimenix.cliptv.model.PaymentPackage;

public class PackageUtil {
    private List<PaymentPackage> listPackage;

    private static PackageUtil _instance;
    public static PackageUtil getInstance() {
        if(_instance == null) {
            _instance = new PackageUtil();
        }

        return _instance;
    }

    public List<PaymentPackage> getListPackge() {
        return this.listPackage;
    }

    public void setListPackge(List<PaymentPackage> list) {
        this.listPackage = list;
    }

}
