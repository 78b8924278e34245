/*
 * Loads the replacement image at the given path through the loadImage helper, passing the view
 * model's application as context along with the target width and height.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.app.Application
import android.graphics.Bitmap
import android.util.Size
import com.lanbetec.photoeditor.imageloader.loadImage
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the replacement bitmap at [path] scaled to [size].
 */
internal class ReplaceImageBitmapLambda(
    private val path: String,
    private val model: CollageViewModel,
    private val size: Size,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Bitmap? {
        val application: Application = model.getApplication()
        return loadImage(path, application, size.width, size.height)
    }
}
