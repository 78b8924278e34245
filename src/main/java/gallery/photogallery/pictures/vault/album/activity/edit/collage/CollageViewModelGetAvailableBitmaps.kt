/*
 * Chooses one bitmap per puzzle piece, in piece order. Pieces with a usable in-memory bitmap keep
 * it. The rest are grouped by label into YUV and non-YUV maps and loaded within the size limits by
 * loadOriginalBitmap, and YUV pieces also go through clipFilteredBitmap. The final pass falls back
 * from clipped to loaded to in-memory bitmap, and it drops a piece when all of them are null.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbetec.photo.puzzle.PuzzlePiece
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.Objects

internal suspend fun CollageViewModel.getAvailableBitmaps(pieceList: List<PuzzlePiece>, maxTextureSize: Int, maxBitmapSize: Int): List<Bitmap> {

    //一部分图片不需要滤镜处理，抠出来
    val originBitmapPieceList = pieceList
        .filter {
            val newBitmap = it.getBitmap2() ?: return@filter false
            val width = newBitmap.width.toFloat()
            val height = newBitmap.height.toFloat()
            // This is the same 3:1 limit as in generateFilteredPieceList, and within it the
            // in-memory bitmap is always kept.
            if (height > width * 3f || width > height * 3f) {
                // Extreme ratios are only usable when decoded at the file's full size
                val ops = BitmapFactory.Options()
                ops.inJustDecodeBounds = true
                // With inJustDecodeBounds only the size is read, and an unreadable file leaves -1
                // dimensions, which then fail the match below.
                BitmapFactory.decodeFile(it.label, ops)
                val h = ops.outHeight
                val w = ops.outWidth
                if (newBitmap.width != w || newBitmap.height != h) {
                    return@filter false
                }
            }
            true
        }

    //另一部分图片需要滤镜处理
    val restPieceList = pieceList.minus(originBitmapPieceList.toSet())

    val notYuvFilterBitmaps = mutableMapOf<String, PuzzlePiece>()
    val yuvFilterBitmaps = mutableMapOf<String, PuzzlePiece>()

    restPieceList.forEach {
        if (isYuvFilter(it.filters.property)) {
            // The maps are keyed by label, so a later piece with the same label replaces an
            // earlier one.
            yuvFilterBitmaps[it.label] = it
        } else {
            notYuvFilterBitmaps[it.label] = it
        }
    }

    val resFilteredBitmapMap = loadOriginalBitmap(
        notYuvFilterBitmaps,
        yuvFilterBitmaps,
        maxTextureSize,
        maxBitmapSize
    )

    val resFilteredBmp = clipFilteredBitmap(
        yuvFilterBitmaps,
        resFilteredBitmapMap,
        maxTextureSize
    )
    CommonHelper.decodeString("", "")
    Objects.toString(resFilteredBitmapMap.keys)
    Objects.toString(resFilteredBmp.keys)

    val resMap = pieceList.mapNotNull {
        if (originBitmapPieceList.contains(it)) {
            it.getBitmap2()
        } else {
            if (!isYuvFilter(it.filters.property)) {
                resFilteredBitmapMap[it.label] ?: it.getBitmap2()
            } else {
                resFilteredBmp[it.label]
                    ?: resFilteredBitmapMap[it.label]
                    ?: it.getBitmap2()
            }
        }
    }

    return resMap
}
