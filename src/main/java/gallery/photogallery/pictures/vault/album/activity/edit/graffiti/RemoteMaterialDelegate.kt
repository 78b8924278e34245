/*
 * Wraps a RemoteMaterialSource together with a list of bitmaps. Color support and the material
 * list are forwarded unchanged to the wrapped source, while the bitmaps are only held as a public
 * field.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.graphics.Bitmap
import com.lanbetec.photoeditor.graffiti.RemoteMaterialSource

internal class RemoteMaterialDelegate(
    val bitmaps: List<Bitmap>,
    val delegate: RemoteMaterialSource
) : RemoteMaterialSource {
    override fun getSupportColor(): Boolean = delegate.getSupportColor()
    override fun remoteMaterialList(): List<Pair<String, String>> = delegate.remoteMaterialList()
}
