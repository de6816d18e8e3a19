package vn.com.mimenix.clipvn.object;

/**
 * The package the host app asks to buy: id, name, type and price (VND), with the figures the
 * payment screens compare and show.
 */
public class SDKProductObject {
    private String productId;
    private String productName;
    private String productType;
    private int productRequestPrice;
    private int amountCompare;
    private int fee;
    private int durationProduct;
    private int numSoi;
    private boolean hasSub = true;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getProductRequestPrice() {
        return productRequestPrice;
    }

    public void setProductRequestPrice(int productRequestPrice) {
        this.productRequestPrice = productRequestPrice;
    }

    public int getAmountCompare() {
        return amountCompare;
    }

    public void setAmountCompare(int amountCompare) {
        this.amountCompare = amountCompare;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getDurationProduct() {
        return durationProduct;
    }

    public int getNumSoi() {
        return numSoi;
    }

    /**
     * true (the default) when the package renews as a subscription.
     */
    public boolean isHasSub() {
        return hasSub;
    }
}
