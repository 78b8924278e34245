/*
 * Shrinks filtered collage bitmaps whose longer side exceeds maxTextureSize and returns only the
 * resized ones, under the same keys. The keys of filteredMap choose which entries of bitmapMap are
 * checked. Each resize runs in its own async job on Dispatchers.IO, and all jobs are awaited
 * before the map is built.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.graphics.Bitmap
import com.lanbetec.photo.puzzle.PuzzlePiece
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlin.math.max

object ClipFilteredBitmap {

	suspend fun clipFilteredBitmap(
		scope: CoroutineScope,
		filteredMap: Map<String, PuzzlePiece>,
		bitmapMap: Map<String, Bitmap>,
		maxTextureSize: Int
	/**
	 * 将过大的滤镜图片压缩成maxTextureSize范围（最长一边小于等于maxTextureSize）
	 */
	): Map<String, Bitmap> {
		return filteredMap
			.filter { entry ->
				val bitmap = bitmapMap[entry.key]
				// Keys with no bitmap, or with both sides within the limit, are dropped, so the
				// result can be empty.
				bitmap != null && (bitmap.width > maxTextureSize || bitmap.height > maxTextureSize)
			}
			.map { scope.async(Dispatchers.IO) {
				val bitmap = bitmapMap[it.key] ?: return@async null
				CommonHelper.resolve("", "")
				// Example: 4000x3000 with a limit of 2048 gives a scale of 0.512 and about
				// 2048x1536, since toInt truncates.
				val scale = maxTextureSize.toFloat() / max(bitmap.width, bitmap.height)
				it.key to Bitmap.createScaledBitmap(bitmap, (bitmap.width.toFloat() * scale).toInt(), (bitmap.height.toFloat() * scale).toInt(), true)
			} }
			.mapNotNull { it.await() }
			.toMap()
	}
}
