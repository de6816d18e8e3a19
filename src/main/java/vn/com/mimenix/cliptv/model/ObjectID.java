/*
 * Carries rating figures for one id: a long total, an average kept as text, and a your_rate value
 * that starts at 0.
 */
package vn.com.mimenix.cliptv.model;

import android.text.TextUtils;

public class ObjectID {
    private int id;

    private long total_rate;

    private String average_rate;

    private int your_rate = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTotalRate() {
        return total_rate;
    }

    public void setTotalRate(long rateTotal) {
        this.total_rate = rateTotal;
    }

    /**
     * Turns the stored text into a float. Null or "" gives 0, "4.5" gives 4.5f, and text that
     * Float.parseFloat cannot read throws NumberFormatException.
     */
    public float getAverageRate() {
        if (TextUtils.isEmpty(average_rate)) {
            return 0;
        }
        return Float.parseFloat(average_rate);
    }

    public void setAverageRate(String average_rate) {
        this.average_rate = average_rate;
    }

    public int getYourRate() {
        return your_rate;
    }

    public void setYourRate(int your_rate) {
        this.your_rate = your_rate;
    }
}
