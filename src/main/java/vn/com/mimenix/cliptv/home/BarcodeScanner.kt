package vn.com.mimenix.cliptv.home

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

/**
 * Hands camera frames to ML Kit's barcode scanner and reports each result to the listener.
 */
class BarcodeScanner(private val listener: BarcodeScannerListener) {
    private val scanner = BarcodeScanning.getClient()

    // onComplete runs after success or failure, so the caller can release the frame either way
    fun scanImage(image: InputImage, onComplete: () -> Unit) {
        scanner.process(image)
            .addOnSuccessListener { barcodes -> listener.onSuccessScan(barcodes) }
            .addOnFailureListener { listener.onScanFailed() }
            .addOnCompleteListener { onComplete() }
    }

    fun closeScanner() {
        scanner.close()
    }
}
