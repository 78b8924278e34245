/*
 * Stores a frame bitmap under its time in the view model's frameCache.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.graphics.Bitmap

suspend fun VideoProcessViewModel.cacheFrame(time: Long, newBitmap: Bitmap?): Bitmap? =
    frameCache.put(time, newBitmap)
