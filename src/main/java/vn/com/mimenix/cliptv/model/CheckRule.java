/*
 * Describes a rule result: a package list kept as one string, plus the name of a button and where
 * it redirects, each mapped from snake_case JSON keys.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckRule {

    @Expose
    @SerializedName("list_package")
    private String listPackage;

    public String getListPackage() {
        return listPackage;
    }

    public void setListPackage(String listPackage) {
        this.listPackage = listPackage;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public Integer getButtonRedirect() {
        return buttonRedirect;
    }

    public void setButtonRedirect(Integer buttonRedirect) {
        this.buttonRedirect = buttonRedirect;
    }

    @Expose
    @SerializedName("button_name")
    private String buttonName;


    /**
     * A boxed Integer that stays null when "button_redirect" is absent, so callers must check for
     * null before unboxing.
     */
    @Expose
    @SerializedName("button_redirect")
    private Integer buttonRedirect;


}
