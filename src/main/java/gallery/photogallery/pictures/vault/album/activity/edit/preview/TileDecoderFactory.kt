package gallery.photogallery.pictures.vault.album.activity.edit.preview

import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.b_2
import com.ga.editor.basecommon.baseUtil.StringUtil
import app.image2.ScaledBitmapLoader

class TileDecoderFactory(
    private val rotation: Int,
    private val flip: Int,
    private val path: String
) : b_2 {
    override fun a(): Any {
        return ScaledBitmapLoader(
            rotation,
            flip,
            2160,
            ObjectKey(StringUtil.appendFileTime(path))
        )
    }
}
