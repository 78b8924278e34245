package gallery.photogallery.pictures.vault.album.widget.clipe.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The set-as-wallpaper crop area: the picture filling the view, with a frame of the screen's
 * proportions over it. [captureBitmap] returns the part of the picture inside the frame.
 */
class ClipViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** The frame drawn over the picture; [getClipRect] is its area in this view. */
    class ClipView(context: Context) : View(context) {
        private val paint = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 4f
        }

        fun getClipRect(): Rect {
            val screen = resources.displayMetrics
            val ratio = screen.widthPixels.toFloat() / screen.heightPixels.coerceAtLeast(1)
            var w = width
            var h = (w / ratio).toInt()
            if (h > height) {
                h = height
                w = (h * ratio).toInt()
            }
            val left = (width - w) / 2
            val top = (height - h) / 2
            return Rect(left, top, left + w, top + h)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawRect(getClipRect(), paint)
        }
    }

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val clipView = ClipView(context)
    private var source: Bitmap? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(clipView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getClipView(): ClipView = clipView

    fun setImageSrc(path: String?) {
        source = if (path == null) null else BitmapFactory.decodeFile(path)
        imageView.setImageBitmap(source)
    }

    /** The picture as shown, cut to the frame; the whole picture before the view is laid out. */
    fun captureBitmap(): Bitmap {
        val picture = source ?: throw IllegalStateException("no picture")
        if (width == 0 || height == 0) {
            return picture.copy(Bitmap.Config.ARGB_8888, false)
        }
        val shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        imageView.draw(Canvas(shown))
        val rect = clipView.getClipRect()
        val clipped = Bitmap.createBitmap(shown, rect.left, rect.top, rect.width().coerceAtLeast(1), rect.height().coerceAtLeast(1))
        if (clipped != shown) {
            shown.recycle()
        }
        return clipped
    }
}
