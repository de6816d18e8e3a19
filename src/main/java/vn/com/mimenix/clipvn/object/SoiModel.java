package vn.com.mimenix.clipvn.object;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotion data of a WAKA "Hạt Sồi" package, given by the host app as JSON: the number of nuts,
 * the price and the promotions that may add to it.
 */
public class SoiModel {
    private double nut;
    private long price;
    private List<Promotion> promotion = new ArrayList<>();

    public double getNut() {
        return nut;
    }

    public long getPrice() {
        return price;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    /**
     * A promotion: with unit 1 the rate is a percentage of the price, otherwise a number of nuts.
     */
    public static class Promotion {
        private String name;
        private int unit;
        private double rate;

        public String getName() {
            return name;
        }

        public int getUnit() {
            return unit;
        }

        public double getRate() {
            return rate;
        }
    }
}
