package scanning

import com.google.zxing.DecodeHintType

/** How frames are decoded: the hints, and whether the whole frame or only its centre is read. */
class ScanOptions {
    var hints: Map<DecodeHintType, Any> = ScanHints.DEFAULT
    var fullAreaScan = false
}
