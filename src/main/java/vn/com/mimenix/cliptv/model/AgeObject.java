/*
 * Carries an adult flag and its warning text, both as strings, with plain accessors; the warning
 * getter and setter use camelCase names for the warning_text field.
 */
package vn.com.mimenix.cliptv.model;

import java.io.Serializable;

public class AgeObject implements Serializable, Cloneable{

    private String adult;
    private String warning_text;


    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getWarningText() {
        return warning_text;
    }

    public void setWarningText(String warning_text) {
        this.warning_text = warning_text;
    }

}
