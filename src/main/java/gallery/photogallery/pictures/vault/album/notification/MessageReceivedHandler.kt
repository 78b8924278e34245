/*
 * Runs processing of a received message's data map on the IO dispatcher and suspends until it
 * finishes.
 */
package gallery.photogallery.pictures.vault.album.notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleMessageReceived(data: Map<String, String>) {
    withContext(Dispatchers.IO) {
        processMessageReceived(data)
    }
}
