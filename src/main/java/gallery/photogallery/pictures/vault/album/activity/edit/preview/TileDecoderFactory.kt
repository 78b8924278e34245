/*
 * Gives the image view a new ScaledBitmapLoader on each make() call, built from the rotation, the
 * EXIF orientation, a fixed 2160 and a key from the path.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
import com.ga.editor.basecommon.baseUtil.StringUtil
import app.image2.ScaledBitmapLoader

class TileDecoderFactory(
    private val rotation: Int,
    private val flip: Int,
    private val path: String
) : DecoderFactory<ImageDecoder> {
    /**
     * The key comes from StringUtil.appendFileTime on the path, the same as the Glide signature in
     * the fragment.
     */
    override fun make(): ImageDecoder {
        return ScaledBitmapLoader(
            rotation,
            flip,
            2160,
            ObjectKey(StringUtil.appendFileTime(path))
        )
    }
}
