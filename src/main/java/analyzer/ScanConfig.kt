package analyzer

import app.observer.ScanResult

/** What the camera's frame analysis does with each frame's luminance (Y) plane. */
abstract class ScanConfig {
    /** null while nothing is found in the frame */
    abstract fun analyze(luminance: ByteArray, width: Int, height: Int): ScanResult<*>?
}
