/*
 * Extracts the frame at lastFrameTime at the given size and pairs it with that time, or returns
 * null when extraction fails.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.graphics.Bitmap

internal fun VideoProcessViewModel.loadCurrentFrameResult(
    frameWidth: Int,
    frameHeight: Int
): Pair<Long, Bitmap>? {
    val frameTime = lastFrameTime
    val bitmap = extractFrame(frameTime, frameWidth, frameHeight) ?: return null
    return Pair(frameTime, bitmap)
}
