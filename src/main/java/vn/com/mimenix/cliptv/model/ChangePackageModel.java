/*
 * Pairs a note with the user's current package and the package being switched to, each a
 * PackageModel read and written through plain accessors.
 */
package vn.com.mimenix.cliptv.model;

public class ChangePackageModel {
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public PackageModel getCurrentPackage() {
        return current_package;
    }

    public void setCurrentPackage(PackageModel current_package) {
        this.current_package = current_package;
    }

    public PackageModel getNewPackage() {
        return new_package;
    }

    public void setNewPackage(PackageModel new_package) {
        this.new_package = new_package;
    }

    private String note;

    /**
     * Named current_package and new_package so they match those JSON keys by default; the
     * accessors use camelCase names instead.
     */
    private PackageModel current_package;

    private PackageModel new_package;



}
