/*
 * Picks the pieces whose original bitmaps are needed, starts one load per piece, then awaits them
 * in order to build a map from label to bitmap.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import com.lanbetec.photo.puzzle.PuzzlePiece
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Loads the original bitmaps of the pieces in parallel on the IO dispatcher, keyed by piece label.
internal class LoadOriginalBitmapMapLambda(
    private val noFilteredMap: Map<String, PuzzlePiece>,
    private val filteredMap: Map<String, PuzzlePiece>,
    private val model: CollageViewModel,
    private val maxTextureSize: Int,
    private val maxBitmapSize: Int,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Map<String, Bitmap> {
        // Filtered pieces count only when no unfiltered entry has the same key, so filtered {a, b}
        // and unfiltered {b, c} give a, b and c.
        val piecesNeedingOriginalBitmap =
            (filteredMap - noFilteredMap.keys).values + noFilteredMap.values
        CommonHelper.decodeString("", "")
        piecesNeedingOriginalBitmap.size
        // Every load starts before the first await; null results are dropped.
        return piecesNeedingOriginalBitmap.map { piece ->
            scope.async(Dispatchers.IO) {
                LoadOriginalBitmapLambda(model, piece, maxTextureSize, maxBitmapSize).invoke(this)
            }
        }.mapNotNull { deferred ->
            deferred.await()
        }.toMap()
    }
}
