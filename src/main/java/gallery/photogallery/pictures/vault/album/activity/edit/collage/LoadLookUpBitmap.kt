package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import texture.TextureBuffer

/**
 * Loads the filter's lookup image from lookupImagePath through a new TextureBuffer, and may return
 * null.
 */
suspend fun loadLookUpBitmap(context: Context, property: FilterProperty): Bitmap? {
	val lookupImagePath = property.lookupImagePath
	property.lookupEncryptType
	return TextureBuffer().loadBitmap(context, lookupImagePath)
}
