package app.async

import app.scan.SimilarScanTask
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel

/** Runnable that runs one step handed to an executor or handler for [target], chosen by [kind]. */
class CompleterCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // The similar-photo scan that ScanFileModel starts when storage access is granted.
            0 -> SimilarScanTask(target as ScanFileModel, 0).run()
            // The cutout preview is rebuilt off the UI thread after a stroke is added.
            26 -> AutoCutOutView.refreshPreview(target as AutoCutOutView)
            // A runnable moved onto the main thread.
            27 -> (target as Runnable).run()
            // 5 and 24: CameraX internals (a surface snapshot's completer, the camera opener's
            // future), reached only inside that library.
            else -> throw UnsupportedOperationException("CompleterCallback kind $kind")
        }
    }
}
