package vn.com.mimenix.cliptv.home

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * What [BarcodeScanner] reports for each scanned frame: the barcodes found in it, or a failure.
 */
interface BarcodeScannerListener {
    fun onSuccessScan(result: List<Barcode>)

    fun onScanFailed()
}
