// Stand-in for ML Kit barcode scanning (served only with res aapt 10 can't link): reports the barcodes given to
// BarcodeScanning.setBarcodes; a closed scanner fails.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public class BarcodeScanner implements Closeable {
    private boolean closed;

    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("BarcodeScanner is closed"));
        }
        return Tasks.forResult(BarcodeScanning.barcodes());
    }

    @Override
    public void close() {
        closed = true;
    }
}
