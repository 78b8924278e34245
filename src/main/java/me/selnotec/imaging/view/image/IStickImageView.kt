package me.selnotec.imaging.view.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.widget.ImageView
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.IMGStickerView
import app.graphics.PerspectiveListener

abstract class IStickImageView(context: Context) : IMGStickerView(context), PerspectiveListener {

    //bitmapImage
    abstract fun getIMGImageData(): IMGImageData?

    //可以编辑数据
    abstract var imgData: IMGImageData

    abstract val imageView: ImageView?


    abstract fun setBitmapWithSize(bitmap: Bitmap, size: Size)

    abstract fun setBitmapWithRect(bitmap: Bitmap, rect: RectF)

    abstract fun createView(context: Context): IStickImageView

    override val realContentView: View?
        get() = imageView

    override var contentChildScaleX: Float
        // Without an image view this reports 1f, meaning unscaled.
        get() = imageView?.scaleX ?: 1f
        set(scaleX) {
            // Does nothing when there is no image view.
            imageView?.scaleX = scaleX
        }

    /**
     * Final, so subclasses cannot disable content.
     */
    final override fun isContentEnabled(): Boolean {
        return true
    }

    override fun onBitmapReady(bitmap: Bitmap) {
    }

    override fun setPerspective(isPerspective: Boolean) {
    }

    /**
     * view Id
     */
    val viewId: Long
        get() = imageView?.id?.toLong() ?: 0L

    open val beforeCopyViewId: Long
        get() {
            // A new millisecond timestamp on every read, so two reads can differ.
            return System.currentTimeMillis()
        }
}
