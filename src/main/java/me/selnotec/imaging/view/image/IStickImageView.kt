/*
 * Abstract base for image stickers built on IMGStickerView, exposing their image data and a
 * backing ImageView. A bitmap passed to setBitmapWithSize or resetBitmap ends up in
 * setBitmapWithRect with a rect spanning from the origin to the given size; for example, a 300×200
 * size gives RectF(0, 0, 300, 200). The content view, the horizontal content scale and viewId all
 * come from imageView. When imageView is null they fall back to null, 1f and 0L. The perspective
 * and bitmap-ready callbacks do nothing unless a subclass overrides them.
 */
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


    open fun setBitmapWithSize(bitmap: Bitmap, size: Size) = resetBitmap(bitmap, size)

    /** Shows [bitmap] at [rect]'s size; the default for stickers that only override setBitmapWithSize. */
    open fun resetBitmap(bitmap: Bitmap, rect: Size) {
        setBitmapWithRect(bitmap, RectF(0f, 0f, rect.width.toFloat(), rect.height.toFloat()))
    }

    /**
     * Zero means no minimum size is enforced on the image content.
     */
    override val minImageWidth: Int get() = 0

    override val minImageHeight: Int get() = 0

    open val anchorScaleType: ImageView.ScaleType get() = ImageView.ScaleType.FIT_CENTER

    /** The erase option the sticker is in; 0 is none. */
    open val optionMode: Int get() = 0

    open val isModified: Boolean get() = false

    open val isErasable: Boolean get() = false

    open val viewType: Int get() = 0

    /** False while the sticker still prepares its content. */
    open fun isReadyForEdit(): Boolean = true

    abstract fun setBitmapWithRect(bitmap: Bitmap, rect: RectF)

    abstract fun createView(context: Context): IStickImageView

    override val realContentView: View?
        get() = imageView

    override var contentChildScaleX: Float
        get() = imageView?.scaleX ?: 1f
        set(scaleX) {
            imageView?.scaleX = scaleX
        }

    /**
     * Marked final, so content stays enabled for every subclass.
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

    /**
     * Defaults to the current time in milliseconds, so the result differs between calls made in
     * different milliseconds.
     */
    open fun getBeforeCopyViewId(): Long {
        return System.currentTimeMillis()
    }
}
