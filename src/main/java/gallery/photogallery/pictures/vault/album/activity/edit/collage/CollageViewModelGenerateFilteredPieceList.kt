/*
 * Builds the drawables for a collage by giving each puzzle piece its source bitmap, a cached
 * filtered bitmap, or a background filter job. The first pass starts any IO jobs without waiting
 * on them. The second pass resolves each entry through model.awaitBitmap in piece order and wraps
 * it as a scaled PieceDrawable. bitmapList is read by the same index as pieceList, so it must be
 * at least as long.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.lanbetec.photo.puzzle.PuzzlePiece
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import graphics.copyMatrix
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.Objects
import kotlin.math.max

internal suspend fun CoroutineScope.generateFilteredPieceList(
    pieceList: List<PuzzlePiece>,
    bitmapList: List<Bitmap>,
    res: Resources,
    model: CollageViewModel
): List<CollageViewModel.PieceDrawable> {
    // Each entry is either a ready Bitmap or a pending filter job producing one
    val dataList = pieceList.mapIndexed { i, piece ->
        val bitmap: Bitmap = bitmapList[i]
        // This stays the input bitmap for ORIGINAL and non-YUV filters, and only the YUV branch
        // replaces it.
        var newBitmap: Any? = bitmap

        if (piece.filters.property != FilterProperty.ORIGINAL) {
            if (model.isYuvFilter(piece.filters.property)) {
                //宽高比过大或过小
                val width = bitmap.width.toFloat()
                val height = bitmap.height.toFloat()
                // A ratio counts as over when one side is more than three times the other:
                // 1000x300 is over (1000 > 900), but 900x300 is not.
                val isRatioOver = height > width * 3f || width > height * 3f
                if (!isRatioOver && piece.bitmap != null) {
                    CommonHelper.decodeString("", "")
                    Objects.toString(piece.info.describe())
                    newBitmap = piece.bitmap
                } else {
                    // An extreme ratio or a missing cached bitmap forces a fresh filter run on the
                    // IO dispatcher, and the pending job is kept as this entry until the second
                    // pass.
                    newBitmap =
                        async(Dispatchers.IO) {
                            piece.filters.filterWithoutGPULimitByBitmap(bitmap)
                        }
                }
            } else {
                CommonHelper.decodeString("", "")
                Objects.toString(piece.info.describe())
            }
        } else {
            CommonHelper.decodeString("", "")
            Objects.toString(piece.info.describe())
        }
        newBitmap
    }

    //创建drawable
    return dataList.mapIndexedNotNull { i, item ->
        val bitmap = model.awaitBitmap(item) ?: return@mapIndexedNotNull null
        val piece = pieceList[i]
        // The larger of the two ratios is taken so the scaled bitmap spans both sides of the
        // piece's drawable: an 800x600 drawable over a 400x400 bitmap gives max(2, 1.5) = 2.
        var scale = max(
            piece.drawable.intrinsicWidth.toFloat() / bitmap.width,
            piece.drawable.intrinsicHeight.toFloat() / bitmap.height
        )
        val originDrawable = BitmapDrawable(res, bitmap)

        CollageViewModel.PieceDrawable(
            originDrawable,
            piece.transform.copyMatrix(),
            scale
        ).also {
            CommonHelper.decodeString("", "")
            Objects.toString(piece.info.describe())
        }
    }
}
