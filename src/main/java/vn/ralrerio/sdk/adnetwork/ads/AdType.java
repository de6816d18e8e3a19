/*
 * Ad formats, each with a fixed string label that both getLabel and the public field return.
 */
package vn.ralrerio.sdk.adnetwork.ads;

public enum AdType {
    BANNER("banner"),
    VIDEO("video"),
    NATIVE("native-ads");

    public final String label;

    AdType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

}
