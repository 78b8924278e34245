/*
 * Acts only on its first invoke per helper: it sets the helper's cancelled flag and logs a retouch
 * event, and it never reads its three arguments.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import app.analytics2.EventLogger

class LoadingStatusCallback(
    private val helper: RetouchLoadingHelper
) : (Int, String, String) -> Unit {
    override fun invoke(position: Int, title: String, content: String) {
        if (!helper.cancelled) {
            helper.cancelled = true
            EventLogger.logEditRetouch("".decodeMessageWithIv(""))
        }
    }
}
