package vn.com.mimenix.clipvn.object;

/**
 * Another app of the same maker shown on the register screens: name, icon path and store link.
 */
public class InfoAnotherAppObject {
    public String mName;
    public String mPathIcon;
    public String mUrl;
}
