/*
 * Passes a frame's luminance plane, its size and the scan options to the decoder, and wraps any
 * decoded code in a ScanResult; with no decoder set, or nothing decoded, it returns null.
 */
package analyzer

import app.observer.ScanResult
import com.google.zxing.Result
import decoder.CodeDecoder
import scanning.ScanOptions

/** Reads QR codes from the frames with its decoder. */
class QrCodeScanConfig(val options: ScanOptions) : ScanConfig() {
    var decoder: CodeDecoder? = null

    override fun analyze(luminance: ByteArray, width: Int, height: Int): ScanResult<Result>? {
        val result = decoder?.decode(luminance, width, height, options) ?: return null
        return ScanResult(result)
    }
}
