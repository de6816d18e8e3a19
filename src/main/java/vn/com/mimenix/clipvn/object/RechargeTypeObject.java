package vn.com.mimenix.clipvn.object;

/**
 * A way to recharge: its name, icon and the page that runs it.
 */
public class RechargeTypeObject {
    public String mName;
    public String mIcon;
    public String mUrl;
}
