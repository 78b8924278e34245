package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import com.lanbetec.photo.puzzle.PuzzlePiece
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.Objects

/**
 * Filters a bitmap for a piece through the model, then recycles the input unless it is the filter
 * result or one of the piece's own bitmaps, which are still in use.
 */
suspend fun generateFilteredPiece(model: CollageViewModel, bitmap: Bitmap, srcPiece: PuzzlePiece): Bitmap {
	val filteredBitmap = model.generateFilteredBitmap(bitmap, srcPiece)
	if (bitmap != filteredBitmap && bitmap != srcPiece.bitmap2 && bitmap != srcPiece.bitmap) {
		CommonHelper.resolve("", "")
		Objects.toString(srcPiece.source.location())
        bitmap.recycle()
	}
	return filteredBitmap
}
