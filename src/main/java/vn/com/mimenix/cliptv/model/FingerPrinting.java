/*
 * Holds two int flags and a warning message string, with a getter and setter for each and no other
 * logic. The ints read 0 until they are set and the message reads null, since nothing here gives
 * them other values.
 */
package vn.com.mimenix.cliptv.model;

public class FingerPrinting {

    private int enable_finger_printing;
    private int exist_in_blacklist;
    private String warning_message;

    public int getEnable_finger_printing() {
        return enable_finger_printing;
    }

    public void setEnable_finger_printing(int enable_finger_printing) {
        this.enable_finger_printing = enable_finger_printing;
    }

    public int getExist_in_blacklist() {
        return exist_in_blacklist;
    }

    public void setExist_in_blacklist(int exist_in_blacklist) {
        this.exist_in_blacklist = exist_in_blacklist;
    }

    public String getWarning_message() {
        return warning_message;
    }

    public void setWarning_message(String warning_message) {
        this.warning_message = warning_message;
    }
}
