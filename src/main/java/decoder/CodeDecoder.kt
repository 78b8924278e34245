package decoder

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.PlanarYUVLuminanceSource
import scanning.ScanOptions

/** Decodes a code from one frame's luminance plane with ZXing. */
class CodeDecoder {
    private val reader = MultiFormatReader()

    /**
     * Reads the whole frame when fullAreaScan is set, else the centred square of 3/4 of the
     * shorter side. null when the frame holds no readable code.
     */
    fun decode(luminance: ByteArray, width: Int, height: Int, options: ScanOptions): Result? {
        val side = if (options.fullAreaScan) 0 else minOf(width, height) * 3 / 4
        val source = if (side == 0) {
            PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        } else {
            PlanarYUVLuminanceSource(luminance, width, height, (width - side) / 2, (height - side) / 2, side, side, false)
        }
        reader.setHints(options.hints)
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }
}
