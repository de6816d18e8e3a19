// Stand-in for ML Kit barcode scanning (served only with res aapt 10 can't link): a barcode found in a frame.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
