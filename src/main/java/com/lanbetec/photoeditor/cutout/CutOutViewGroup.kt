/*
 * Stacks four full-size layers in one FrameLayout: a manual cutout view, a base image view with an
 * optional background colour, a sticker layer in CLIP mode, and a hidden preview view. The
 * manualCutOut flag switches between the cutout view and the pair of base image and sticker layer.
 * Exports render through drawCutOut, which maps the base view's visible bitmap frame onto a bitmap
 * sized from its current bitmap. The cutoutBackColor sentinel is read by the capture, export and
 * draw paths alike. Sticker helpers take the focused sticker, or fall back to another sticker when
 * none has focus.
 */
package com.lanbetec.photoeditor.cutout

import callback.ActionCallback
import me.selnotec.imaging.utils.BitmapUtils
import sticker.touch.ImageItem
import gallery.photogallery.pictures.vault.album.utils.hide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.core.view.drawToBitmap

import com.lanbetec.photoeditor.util.PhotoFilterUtil
import com.lanbetec.photoeditor.view.PartScaleAndMosaicView

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.IMGMode
import me.selnotec.imaging.view.IMGStickerImageView
import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.view.IMGTextSticker
import me.selnotec.imaging.core.IMGText

class CutOutViewGroup(context: Context) : FrameLayout(context) {

    /**
     * Subtracted, together with the sticker's left and top, in getStickerViewMatrix. At 0 the
     * translation there is simply x minus left.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    /**
     * Shown only while manualCutOut is true.
     */
    val cutOutView = AutoCutOutView(context, null).apply {
        visibility = View.GONE
    }

    // -1000000 means that no background color is set
    var cutoutBackColor: Int = -1000000
        /**
         * Only setBackColor writes this, and it keeps originalView's colour in step.
         */
        private set

    val imgView = IMGView(context, 0).apply {
        mode = IMGMode.CLIP
        isNeedVibrateWhenDrag = false
        // Only onStickerChanged and onStickerFocusChanged act here. The other callbacks do
        // nothing, and selection changes report false.
        callBack = object : ActionCallback<IMGStickerImageView> {

            override fun onStickerChanged(
                sticker: IMGStickerImageView,
                isLongPress: Boolean,
            ) {
                // Redraws the whole group, not just imgView, after a sticker changes.
                this@CutOutViewGroup.invalidate()
            }

            override fun onStickerSelectionChanged(sticker: IMGTextSticker?): Boolean {
                return false
            }


            override fun onSingleTap() {

            }

            override fun onMove(dx: Float, dy: Float) {

            }

            override fun onRotate(angle: Long, sticker: IMGTextSticker?) {

            }

            override fun onStickerMoved(sticker: IMGStickerImageView?) {
            }

            override fun onTouchUp() {
            }

            override fun onDoubleTap() {
            }

            override fun onStickerFocusChanged(imgStickerTextView: IMGStickerImageView) {
                imgStickerTextView.let {
                    // If no callback has been set, the focus change is dropped.
                    stickerTextCallBack?.onStickerFocusChanged(it)
                }
            }

            override fun onDeselect() {
            }

            override fun onStickerTap() {

            }

            override fun onReset() {
            }

            override fun isStickerEditable(view: IMGTextSticker): Boolean = true

            override fun onTouchDown() {
            }

            override fun onTextEdited(text: IMGText, textSticker: IMGStickerImageView?) {
            }
        }
    }

    /**
     * setScaleEnabled(false) runs after initScaleView, so it is the last scale setting applied.
     */
    private val originalView = PartScaleAndMosaicView(context, 0).apply {
        setCutout(true)
        PhotoFilterUtil.initScaleView(this)
        setScaleEnabled(false)
    }

    /**
     * Set up like originalView but hidden in init. It is reached only through previewView and
     * showPreview.
     */
    private val maskView = PartScaleAndMosaicView(context, 0).apply {
        setCutout(true)
        PhotoFilterUtil.initScaleView(this)
        setScaleEnabled(false)
    }


    var stickerTextCallBack: ActionCallback<IMGStickerImageView>? = null
    /**
     * True shows cutOutView and hides originalView and imgView; false does the reverse. maskView
     * is never touched here.
     */
    var manualCutOut = false
        set(value) {
            field = value
            cutOutView.visibility = if (value) View.VISIBLE else View.GONE
            originalView.visibility = if (value) View.GONE else View.VISIBLE
            imgView.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * The caller suspends while getCutOutData runs on the IO dispatcher.
     */
    suspend fun applyManualCutOut(): IMGImageData = withContext(Dispatchers.IO) {
        cutOutView.getCutOutData()
    }


    init {
        // Add order sets the z-order, so maskView draws on top and imgView draws above
        // originalView.
        this.addView(cutOutView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.addView(originalView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.addView(imgView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.addView(maskView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        maskView.hide()

        originalView.onDrawCallback = { visibleRect, originVisibleRect ->
        }
    }


    /**
     * Null when nothing has focus or the focused view is not an IMGStickerImageView.
     */
    fun getSelectedSticker() = imgView.focusSticker as? IMGStickerImageView

    fun getSelectedStickerOrTheOnlyOne(): IMGStickerImageView? {
        val stickerView = imgView.focusSticker as? IMGStickerImageView
        // The fallback applies only when imgView has exactly one child; with two or more unfocused
        // stickers the result is null.
        if (stickerView == null && imgView.childCount == 1) {
            val child = imgView.children.firstOrNull()
            if (child is IMGStickerImageView) {
                return child
            }
        }
        return stickerView
    }

    /**
     * Unlike getSelectedStickerOrTheOnlyOne, this falls back to the last entry of allStickers
     * whatever the count.
     */
    private fun getStickerView(): IMGStickerImageView? {
        var stickerView = imgView.focusSticker as? IMGStickerImageView
        if (stickerView == null) {
            val imageItem: View? = imgView.allStickers.lastOrNull()
            stickerView = imageItem as? IMGStickerImageView
        }
        return stickerView
    }

    /**
     * Never null: returns a fresh IMGImageData when there is no sticker or the sticker has no
     * data.
     */
    fun getIMGImageData(): IMGImageData {
        val stickerView = getStickerView()
        val data = stickerView?.imgData
        if (data != null) {
            return data
        }
        return IMGImageData()
    }


    /**
     * Draws this whole group into resultBitmap, shifted down by the view's top, and returns the
     * visible frame of the bitmap in view coordinates.
     */
    suspend fun getPickColorData(resultBitmap: Bitmap) = withContext(Dispatchers.IO) {

        withContext(Dispatchers.Main) {
            // Focus is cleared on the main thread before the capture below.
            imgView.clearStickerFocus()
        }

        val y = top

        val originFrame = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        val canvas = Canvas(resultBitmap)

        val isDrawOriginFrame = cutoutBackColor != -1000000

        // When a colour is set, originalView's background is made transparent for the capture and
        // restored right after it.
        if (isDrawOriginFrame) {
            originalView.setBackColor(Color.TRANSPARENT)
        }

        val originalBitmap = this@CutOutViewGroup.drawToBitmap()
        // For example, with top 100 and a 1080x1500 group the target is (0,100,1080,1600).
        val targetRect = RectF(originFrame).apply {
            offset(0f, y.toFloat())
        }

        canvas.drawBitmap(originalBitmap, null, targetRect, null)

        if (isDrawOriginFrame) {
            originalView.setBackColor(cutoutBackColor)
        }

        val visibleRect = getBitmapVisibleFrame()
        // This if-expression is the block's result. RectF.intersect leaves the rect unchanged when
        // there is no overlap, so a disjoint frame comes back whole.
        if (visibleRect == null) {
            RectF(originFrame)
        } else {
            RectF(visibleRect).apply {
                intersect(originFrame)
            }
        }

    }


    /**
     * Returns null when originalView has no current bitmap. Otherwise returns the full render and
     * a render at the masked bitmap's size.
     */
    suspend fun saveBitmapWithStickerImageNew(
        originBitmap: Bitmap?,
        currentBitmap: Bitmap,
    ): Pair<Bitmap, Bitmap>? = withContext(Dispatchers.IO) {
        withContext(Dispatchers.Main) {
            imgView.clearStickerFocus()
        }


        val maskedImageBitmap = originalView.getCurrentBitmap() ?: return@withContext null

        // For long-exif sources the larger pixel area wins. For example, a 1000x8000 origin (8M
        // pixels) beats a 500x4000 masked bitmap (2M pixels).
        val resultBitmap = if (BitmapUtils.isLongExif(originBitmap)) {
            if (originBitmap!!.width * originBitmap.height.toLong()
                >= (maskedImageBitmap.width * maskedImageBitmap.height)
            ) {
                Bitmap.createBitmap(
                    originBitmap.width,
                    originBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
            } else {
                Bitmap.createBitmap(
                    maskedImageBitmap.width,
                    maskedImageBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
            }
        } else {
            Bitmap.createBitmap(
                maskedImageBitmap.width,
                maskedImageBitmap.height,
                Bitmap.Config.ARGB_8888
            )
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)

        drawCutOut(Canvas(resultBitmap), paint, currentBitmap)

        // A second draw happens only when the sizes differ. Otherwise both halves of the pair are
        // the same Bitmap object.
        val cropBitmap = if (resultBitmap.width != maskedImageBitmap.width || resultBitmap.height != maskedImageBitmap.height) {
            val bitmap = Bitmap.createBitmap(
                maskedImageBitmap.width,
                maskedImageBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            drawCutOut(Canvas(bitmap), paint, currentBitmap)
            bitmap
        } else {
            resultBitmap
        }

        return@withContext Pair(resultBitmap, cropBitmap)
    }


    fun setBackColor(cutoutBackColor: Int) {
        this.cutoutBackColor = cutoutBackColor
        originalView.setBackColor(cutoutBackColor)
    }

    fun setImageStickerLimitCount(stickerLimitCount: Int) {
        imgView.stickerLimitCount = stickerLimitCount
    }

    fun setCallBack(callBack: ActionCallback<IMGStickerImageView>?) {
        this.stickerTextCallBack = callBack
    }

    fun setImage(bitmap: Bitmap) {
        imgView.setImageBitmap(bitmap)
        originalView.setImage(bitmap)
    }

    fun setLimitTouchY(limitTouchY: Int) {
        imgView.limitTouchY = limitTouchY
    }

    /**
     * Draws nothing when originalView has no visible frame. The scale fits that frame inside the
     * canvas: a 1000x2000 canvas and a 500x500 frame give scaleX 2 and scaleY 4, so the scale is
     * 2.
     */
    private fun drawCutOut(canvas: Canvas, paint: Paint, drawBitmap: Bitmap) {
        val clipRect = originalView.getBitmapOriginalVisibleFrame() ?: return
        val matrix = Matrix()
        val scaleX = canvas.width / clipRect.width()
        val scaleY = canvas.height / clipRect.height()
        val scale = min(scaleX, scaleY)
        matrix.setScale(scale, scale)
        canvas.concat(matrix)

        // The translate comes after the scale, so it works in frame units and puts clipRect's
        // top-left at the canvas origin.
        canvas.translate(-clipRect.left, -clipRect.top)

        // The fill happens only when a real colour is set. The paint colour is restored afterwards
        // because the same paint is used for drawBitmap below and for the second export draw.
        if (this.cutoutBackColor != -1000000) {
            val originalColor = paint.color
            paint.color = this.cutoutBackColor
            canvas.drawRect(clipRect, paint)
            paint.color = originalColor
        }

        // The sticker layer replaces the plain bitmap whenever it has any child. The fallback
        // places drawBitmap with originalView's current matrix.
        if (imgView.childCount > 0) {
            imgView.draw(canvas)
        } else {
            originalView.getCurrentMatrix()?.let { matrix ->
                canvas.drawBitmap(drawBitmap, matrix, paint)
            }
        }
    }

    /**
     * Padding is 10% of the bitmap's longer side, so 4000x3000 gives 400 on each edge. Returns the
     * padded frame mapped through originalView's matrix, then the unmapped one.
     */
    fun getFrameWithPadding(bitmap: Bitmap, frame: RectF): Pair<RectF,RectF> {
        val paddedFrame = RectF(frame)


        var padding = maxOf(bitmap.width, bitmap.height)
        padding = (padding * 0.1).toInt()

        paddedFrame.left -= padding
        paddedFrame.top -= padding
        paddedFrame.right += padding
        paddedFrame.bottom += padding

        val scaledFrame = RectF(paddedFrame)

        val imgViewMatrix = originalView.getCurrentMatrix()
        imgViewMatrix.mapRect(scaledFrame)

        return Pair(scaledFrame, paddedFrame)
    }

    fun getCurrentMatrix(): Matrix {
        return originalView.getCurrentMatrix()
    }

    fun getBitmapVisibleFrame(): RectF? {
        return originalView.getBitmapVisibleFrame()
    }

    fun getOriginalBitmap(): Bitmap? {
        return originalView.currentBitmap
    }

    /**
     * Builds scale, then rotation about the origin, then translation. Returns identity when there
     * is no sticker.
     */
    fun getStickerViewMatrix(): Matrix {
        val matrix = Matrix()

        val stickerView = getStickerView() ?: return matrix

        val scaleX = stickerView.scaleX
        matrix.preScale(scaleX, scaleX)
        matrix.postRotate(stickerView.rotation)

        val rect = RectF()
        var offset = PointF()

        val width: Float
        val height: Float

        val translateX: Float
        val translateY: Float

        val deltaX = offsetX + stickerView.left
        val deltaY = offsetY + stickerView.top
        translateX = stickerView.x - deltaX
        translateY = stickerView.y - deltaY
        val imgData = stickerView.imgData
        rect.set(
            imgData?.nonTransparentRect
                ?: RectF()
        )

        // At scale 1 the fraction is the sticker's shift over its own size: x 150, left 100 and
        // offsets 0 over width 200 give 0.25.
        if (stickerView.scaleX == 1f) {
            width = translateX / stickerView.width
            height = translateY / stickerView.height
        } else {
            // When scaled, the fraction is the content frame's left and top edges relative to
            // imgView's size. The nonTransparentRect origin is subtracted later.
            val imgRect = RectF(stickerView.contentFrame)
            val left = stickerView.x + imgRect.left * scaleX
            val top = stickerView.y + imgRect.top * scaleX
            width = left / imgView.width
            height = top / imgView.height


            offset = PointF(rect.left, rect.top)
        }

        val originalBitmap = stickerView.getImage()
        // The reference size is the sticker's own image, or imgView's bitmapRect when it has none.
        val originalRect = if (originalBitmap != null) {
            RectF(
                0f,
                0f,
                originalBitmap.width.toFloat(),
                originalBitmap.height.toFloat()
            )
        } else {
            RectF(imgView.bitmapRect)
        }

        // Converts the fraction into reference pixels: 0.25 times a width of 800 gives 200, minus
        // offset.x.
        val finalX = width * originalRect.width() - offset.x
        val finalY = height * originalRect.height() - offset.y
        offset.toString()
        val t = Pair(finalX, finalY)
        matrix.postTranslate(t.first, t.second)
        matrix.toString()

        return matrix
    }

    /** The view that shows the photo without the cutout, for the before/after preview. */
    val previewView: View
        get() = maskView

    /** Shows [bitmap] in the preview view. */
    fun showPreview(bitmap: Bitmap) {
        // This does not change maskView's visibility; it stays hidden from init until shown
        // elsewhere.
        maskView.setImage(bitmap)
    }
}
