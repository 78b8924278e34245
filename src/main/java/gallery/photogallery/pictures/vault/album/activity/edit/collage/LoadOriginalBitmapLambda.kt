/*
 * Loads one collage piece's original bitmap through the view model under the given texture and
 * bitmap size limits, paired with the piece's label, or returns null when nothing loads.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import com.lanbetec.photo.puzzle.PuzzlePiece
import kotlinx.coroutines.CoroutineScope

internal class LoadOriginalBitmapLambda(
    private val model: CollageViewModel,
    private val piece: PuzzlePiece,
    private val maxTextureSize: Int,
    private val maxBitmapSize: Int,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Pair<String, Bitmap>? {
        val bitmap: Bitmap? = model.loadOriginalBitmap(piece, maxTextureSize, maxBitmapSize)
        return bitmap?.let { loaded -> Pair(piece.label, loaded) }
    }
}
