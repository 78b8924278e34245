/*
 * Logs the path count of a media scan result under the mainData tag.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.dataUtil.MediaFileScanner
import io.reactivex.functions.Consumer

/** Logs what the splash's media list read found. */
class MediaResultConsumer(val kind: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        // A null result or any other result type is skipped without a log line.
        val data = result as? MediaFileScanner.MsData ?: return
        Logger2.infoTag("mainData", "media files: " + data.pathCount)
    }
}
