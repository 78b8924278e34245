/*
 * Draws the collage layout and its pieces into one RGB_565 bitmap, saves it to a file and reports
 * the outcome as a PhotoEditor.EditResult. Non-flat mode scales the layout so its longer side is
 * 4096. Flat mode instead works out a pixel budget from the piece count and the device level.
 * Allocation, drawing, saving and media insertion run in that order, and each failure is returned
 * as Failed instead of being thrown.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import app.logging.Logger2
import com.selvovan.util.DocumentUtils
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.util.Utils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.math.max
import kotlin.math.sqrt

suspend fun CollageViewModel.performSaveBehavior(
    path: String,
    pieceList: List<PuzzlePiece>,
    puzzleLayout: PuzzleLayout,
    isFlatMode: Boolean
): PhotoEditor.EditResult {
    var base = path
    Logger2.debugTag(CommonHelper.decode("", ""), ">>>>>>>> perform save behavior, path = $base")

    // Only these pieces are drawn, but the flat-mode budget below still counts the full pieceList.
    val pieceLis = getSavePieces(pieceList)

    val layoutWidth = puzzleLayout.layoutWidth().toInt()
    val layoutHeight = puzzleLayout.layoutHeight().toInt()

    val maxSize: Float = (if (!isFlatMode) {
        // For example, a 2048x1024 layout gives 4096/2048 = 2.0, so the bitmap is 4096x2048.
        4096f / (layoutHeight.coerceAtLeast(layoutWidth))
    } else {
        var amount = pieceList.size
        var maxPixel = 12 * 1000 * 1000
        var decreasePixel= 3 * 1000 * 1000

        var ratio = 0.9f
        var step = 4
        // Device level 1 halves the step, so the loop runs more rounds. Level 2 also keeps every
        // increment at the full 3M.
        when(MobileUtils.deviceLevel(app)){
            1 ->{
                step = 2
            }
            2->{
                step = 2
                ratio= 1f
            }
        }

        // Every piece beyond ten raises the pixel budget by a shrinking step, capped at 24M pixels
        var curOvlapRatio = 1f
        // At level 0 with 18 pieces, the first round goes from 18 to 14 and adds 3M (15M). The
        // second goes from 14 to 10 and adds 2.7M (17.7M), and then the loop stops.
        while (amount > 10){
            amount -= step
            maxPixel += (decreasePixel * curOvlapRatio).toInt()
            curOvlapRatio *= ratio
            if(maxPixel > 24_000_000){
                break
            }
        }

        maxPixel = maxPixel.coerceAtMost(24_000_000)
        CommonHelper.decode("", "")
        var maxScale = sqrt(maxPixel.toFloat() / (layoutWidth * layoutHeight))
        // The Int product of width and height can overflow to a negative number, which makes sqrt
        // return NaN, so the float product is used instead.
        if(maxScale.isNaN()){
            val maxSize: Float = maxPixel.toFloat()
            maxScale = sqrt(maxSize) / sqrt(layoutWidth.toFloat() * layoutHeight.toFloat())
        }
        val maxLength = if(MobileUtils.deviceLevel(app) > 0) {
            120_000
        } else {
            60_000
        }
        if(!maxScale.isNaN()){
            // This shrinks the scale so the longer scaled side equals maxLength and the aspect
            // ratio is kept.
            if((layoutWidth * maxScale) > maxLength || (layoutHeight * maxScale) > maxLength){
                maxScale *= (maxLength.toFloat() / max(layoutWidth * maxScale, layoutHeight * maxScale)
            )
        }
        } else{
            maxScale = maxLength.toFloat() / max(layoutWidth, layoutHeight)
        }
        maxScale

    })
    val realWidth = (layoutWidth * maxSize).toInt()
    val realHeight = (layoutHeight * maxSize).toInt()
    // The width is rounded up to an even number and both sides are kept at least 2, so a 1000x1000
    // layout at a scale of about 4.207 becomes 4208x4207.
    val bitmapWidth = max(if (realWidth % 2 == 1) realWidth + 1 else realWidth, 2)
    val bitmapHeight = max(realHeight, 2)

    CommonHelper.decode("", "")

    val bitmap: Bitmap?=  try {
        Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
    }catch (t: Throwable){
        // If the full size cannot be allocated, one retry at 60% of each side is made before
        // giving up.
        try {
            Bitmap.createBitmap((0.6f * bitmapWidth).toInt(), (0.6f * bitmapHeight).toInt(),
                Bitmap.Config.RGB_565)
        }catch (t: Throwable){
            null
        }
    }
    if(bitmap == null){
        return PhotoEditor.EditResult.Failed(base, null,false, CommonHelper.decode("", "") )
    }

    var isPng = false
    try {
        drawPieces(pieceLis, puzzleLayout, bitmap)
        // Sides over 60,000 switch the output to PNG and rewrite the path.
        if(bitmap.width > 60_000 || bitmap.height > 60_000) {
            isPng = true
            base = base.replace(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
        }
        var file = Utils.saveBitmap(85, bitmap, base, isPng)
        if (file == null) {
            // The DocumentUtils fallback is tried only for paths under the cache root.
            if (base.startsWith(FileUtil.cachedRootPath)) {
                file = DocumentUtils.saveBitmap(app, bitmap, base, isPng)
            }
        }

        Logger2.debugTag(CommonHelper.decode("", ""), "save to file over, file = $file")
        return if (file == null || !file.exists()) {
            PhotoEditor.EditResult.Failed(base, null,isPng, CommonHelper.decode("", ""))
        } else {
            // A non-null value from insertFile replaces the reported path, and the drawn bitmap is
            // returned inside Success.
            insertFile(file)?.let {
                base = it
            }
            PhotoEditor.EditResult.Success(base, file, isPng, bitmap)
        }
    } catch (t: Throwable) {
        return PhotoEditor.EditResult.Failed(base, null,isPng, t.message?: "")
    }
}
