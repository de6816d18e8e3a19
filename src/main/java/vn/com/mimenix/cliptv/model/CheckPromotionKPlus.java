/*
 * Holds whether a promotion is on and the image to show for it, both mapped from snake_case JSON
 * keys.
 */
package vn.com.mimenix.cliptv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckPromotionKPlus {

    public Integer getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(Integer isPromotion) {
        this.isPromotion = isPromotion;
    }

    /**
     * A boxed Integer, so it is null when the key is missing. Comparing it straight to an int
     * unboxes it and throws on null.
     */
    @Expose
    @SerializedName("is_promotion")
    private Integer isPromotion;

    public String getImagePromotion() {
        return imagePromotion;
    }

    public void setImagePromotion(String imagePromotion) {
        this.imagePromotion = imagePromotion;
    }

    @Expose
    @SerializedName("image_promotion")
    private String imagePromotion;
}
