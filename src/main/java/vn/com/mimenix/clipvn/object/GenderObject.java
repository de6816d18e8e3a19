/*
 * Pairs a gender label with a boolean status flag, both public.
 */
package vn.com.mimenix.clipvn.object;

public class GenderObject {

    public boolean mStatus;
    public String mGender;

    public GenderObject(boolean mStatus, String mGender) {
        this.mStatus = mStatus;
        this.mGender = mGender;
    }
}
