// Stand-in for ML Kit barcode scanning (served only with res aapt 10 can't link): no image is decoded; every frame
// is reported to hold the barcodes last given to setBarcodes (none at first).
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanning {
    private static volatile List<Barcode> barcodes = Collections.emptyList();

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }

    /** The raw values of the barcodes that the scanner finds in each frame from now on. */
    public static void setBarcodes(String... rawValues) {
        List<Barcode> list = new ArrayList<>();
        for (String rawValue : rawValues) {
            list.add(new Barcode(rawValue));
        }
        barcodes = Collections.unmodifiableList(list);
    }

    static List<Barcode> barcodes() {
        return barcodes;
    }
}
