package scanning

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

/** ZXing decode hints for the scanner. */
object ScanHints {
    /** QR codes only, read hard, UTF-8 text. */
    @JvmField
    val DEFAULT: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.CHARACTER_SET to "UTF-8"
    )
}
