package app.ui3

import android.graphics.ImageDecoder
import com.ga.editor.basecommon.baseUtil.BaseImageUtils

/** Has ImageDecoder shrink an image larger than reqWidth x reqHeight to fit the box, keeping its shape. */
class ResizeDecodeListener(private val reqWidth: Int, private val reqHeight: Int) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val width = info.size.width
        val height = info.size.height
        if (width > reqWidth || height > reqHeight) {
            val fit = BaseImageUtils.calculateTargetSize(width, height, reqWidth, reqHeight, false)
            decoder.setTargetSize(fit.width, fit.height)
        }
    }
}
