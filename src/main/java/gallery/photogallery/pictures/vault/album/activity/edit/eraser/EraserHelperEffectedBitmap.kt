/*
 * Applies the session filter chain's property to a source bitmap on Dispatchers.Default, so the
 * image work runs off the caller's thread while the caller suspends for the result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.graphics.Bitmap
import app.filter.session.FilterSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EraserHelper.getEffectedBitmap(anchorOwner: FilterSession, srcBitmap: Bitmap): Bitmap =
    withContext(Dispatchers.Default) {
        addImageManager.effectProcessor.applyProperty(anchorOwner.filterChain.property, srcBitmap)
    }
