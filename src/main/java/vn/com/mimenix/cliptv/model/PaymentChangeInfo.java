/*
 * Groups two PaymentPackage objects, the current one and the new one, with a free-text note as one
 * value. It does no comparison or calculation itself, so callers work out any difference between
 * the two packages.
 */
package vn.com.mimenix.cliptv.model;

public class PaymentChangeInfo {
    private PaymentPackage current_package;
    private PaymentPackage new_package;
    private String note;

    public PaymentPackage getCurrent_package() {
        return current_package;
    }

    public void setCurrent_package(PaymentPackage current_package) {
        this.current_package = current_package;
    }

    public PaymentPackage getNew_package() {
        return new_package;
    }

    public void setNew_package(PaymentPackage new_package) {
        this.new_package = new_package;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
