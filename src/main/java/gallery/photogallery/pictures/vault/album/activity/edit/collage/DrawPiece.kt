/*
 * Paints one collage piece into outputBitmap. Its area is scaled to output size, clipped and
 * filled white, then the piece bitmap is drawn through its preview transform.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import com.lanbetec.photo.puzzle.Area

suspend fun drawPiece(
	model: CollageViewModel,
	savePiece: CollageViewModel.SavePiece,
	area: Area?,
	scaleX: Float,
	scaleY: Float,
	outputBitmap: Bitmap
) {
	val piece = savePiece.drawable
	// Order matters: preview scale, then the piece's matrix, then output scale, mapping bitmap
	// pixels to output pixels.
	val matrix = Matrix().apply {
		postScale(savePiece.previewOriginalScale, savePiece.previewOriginalScale)
		postConcat(savePiece.matrix)
		postScale(scaleX, scaleY)
	}
	val canvasMatrix = Matrix().apply {
		postScale(scaleX, scaleY)
	}
	// area must be non-null, or !! throws.
	val canvasArea = RectF(area!!.areaRect()).apply { canvasMatrix.mapRect(this) }
	val canvas = Canvas(outputBitmap).apply {
		save()
		clipRect(canvasArea)
		drawColor(Color.WHITE)
		concat(matrix)
		drawBitmap(piece.bitmap, 0f, 0f, null)
		restore()
	}
}
