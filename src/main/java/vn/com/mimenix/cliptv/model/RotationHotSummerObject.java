/*
 * Holds one user's spin-event state: spins left, a spin thumbnail, total gifts, a name and a next
 * time, set and read through accessors whose names differ from the fields they touch.
 */
package vn.com.mimenix.cliptv.model;

public class RotationHotSummerObject {

    public RotationHotSummerObject() {
    }

    private int available_spin;
    private String thumb_spin;
    private int total_gift;
    private String name;
    private String next_time;

    public void setSpinNumber(int spinNumber) {
        this.available_spin = spinNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextTime(String time) {
        this.next_time = time;
    }

    public void setThumb(String thumb) {
        this.thumb_spin = thumb;
    }

    public void setTotalGift(int totalGiff) {
        this.total_gift = totalGiff;
    }

    public int getSpinNumber() {
        return available_spin;
    }

    public String getName() {
        return name;
    }

    public String getNextTime() {
        // Null or empty falls back to "0", so callers never get null here; an unset next_time
        // returns "0" and "" also returns "0".
        return next_time == null || next_time.isEmpty() ? "0" : next_time;
    }

    public String getThumbSpin() {
        return thumb_spin;
    }

    public int getTotalGift() {
        return total_gift;
    }
}
