/*
 * Keeps a sticker child view matched to an IStickImageView's scaled content frame in size,
 * rotation and position. onMeasure measures the other children through the parent, then sizes the
 * sticker from the image's scaled content size and copies its rotation. onLayout places the
 * sticker at the image's position plus its frame offset and applies the sub-pixel remainder as
 * translation. Drawing shows the sticker, hides it inside a wiped layer, or skips it, depending on
 * stickImageView and the add-image manager's edit state.
 */
package me.selnotec.imaging

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.View

import com.lanbetec.addimage.AddImageManager

import app.resource.AddImageHolder

import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.view.image.IStickImageView

class PolarityStickLayout(context: Context) : IMGView(context, 0) {
    /**
     * Child sized and placed from stickImageView; the measuring overrides skip it and drawChild
     * decides whether it appears.
     */
    var stickerView: View? = null

    /**
     * Source of the position, content frame, scaled size and rotation the sticker follows; while
     * null, sticker sizing and layout do nothing.
     */
    var stickImageView: IStickImageView? = null

    /**
     * Its manager is cast to AddImageManager in drawChild, so it must hold one; an edit state of 0
     * selects the layered draw.
     */
    var addImageHolder: AddImageHolder? = null

    private val clearPaint = Paint()
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    override fun drawChild(
        canvas: Canvas,
        child: View?,
        drawingTime: Long
    ): Boolean {
        if (child == stickerView) {
            if (stickImageView != null && stickImageView!!.isStickShowing()) {
                return super.drawChild(canvas, child, drawingTime)
            } else if (addImageHolder != null && (addImageHolder!!.manager as AddImageManager).editState == 0) {
                // An offscreen layer over the whole view makes the CLEAR rectangle below erase
                // only the sticker's drawing, not siblings already on the canvas.
                val saveCount =
                    canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)

                // The child runs its normal draw and its result is returned, but its pixels are
                // wiped before the layer is composited.
                val ret = super.drawChild(canvas, child, drawingTime)
                // 使用清除模式清空整个区域
                clearPaint.xfermode = clearXfermode
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), clearPaint)
                clearPaint.xfermode = null
                canvas.restoreToCount(saveCount)
                return ret
            }

            // With neither condition met, including a null holder, the sticker is not drawn at
            // all.
            return false
        }

        return super.drawChild(canvas, child, drawingTime)
    }

    override fun measureChild(child: View?, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        // The sticker's size comes only from syncStickSize, so parent-driven measuring leaves it
        // alone.
        if (stickerView == child) return
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (stickerView == child) {
            return
        }
        super.measureChildWithMargins(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutStick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }catch (e: Exception){
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec),
            )
        }

        // Runs on every measure, so onLayout always positions a sticker already sized to the
        // image's current content.
        syncStickSize()
    }

    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        if (view == stickerView) {
            // Dropping the holder too disables the layered-draw branch until both are set again.
            stickerView = null
            addImageHolder = null
        } else if (view == stickImageView) {
            stickImageView = null
        }
    }

    override fun getChildCountWithoutStick(): Int {
        return childCount - (if (stickerView == null) 0 else 1)
    }

    fun setNegativeViewVisibility(visibility: Int) {
        // do nothing.
    }

    private fun computeStickRect(iv: IStickImageView, rect: Rect): Rect {
        val ivX = iv.x
        val ivY = iv.y
        // x 12.7 plus frame left 30 truncates to left 42; the right and bottom edges add the
        // sticker's measured size.
        val left = (ivX + rect.left).toInt()
        val top = (ivY + rect.top).toInt()
        val right = left + (stickerView?.measuredWidth ?: 0)
        val bottom = top + (stickerView?.measuredHeight ?: 0)
        return Rect(left, top, right, bottom)
    }

    private fun layoutStick() {
        val iv = stickImageView ?: return
        val child = stickerView ?: return
        val origRect = iv.contentFrame
        val rect = computeStickRect(iv, origRect)
        val left = rect.left
        val top = rect.top
        val right = left + child.measuredWidth
        val bottom = top + child.measuredHeight
        if (child.left != left || child.top != top || right != child.right || bottom != child.bottom) {
            child.layout(left, top, right, bottom)

            alignViewToContent(iv, origRect, child)
        }
    }

    private fun syncStickSize(): Int {
        val child = stickerView ?: return -1
        val iv = stickImageView ?: return -1
        val width = iv.getContentScaledWidth()
        val height = iv.getContentScaledHeight()
        //同步角度
        child.rotation = iv.getRotation()
        // Returns -1 when sticker or image is missing, 0 for a negative scaled size, 1 otherwise;
        // onMeasure ignores the code.
        if (width <= -1 || height <= -1) return 0
        // Example: 300x200 scaled content against a 0x0 sticker re-measures it at exactly 300x200;
        // equal sizes skip measuring.
        if (width != child.measuredWidth || height != child.measuredHeight) {
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
            )
        }
        return 1
    }

    companion object {
        /**
         * 根据移动、缩放、旋转的内容区域，对齐挂载的view.
         * @param target 贴纸 imageView
         * @param rect target所在的内容区域frame
         * @param view 挂载的贴纸View, 已经通过layout对齐了.
         */
        @Suppress("NAME_SHADOWING")
        private fun alignViewToContent(target: IStickImageView, rect: Rect, view: View) {
            @Suppress("NAME_SHADOWING") val ivX = target.x
            val ivY = target.y
            val x = ivX + rect.left
            val y = ivY + rect.top

            // Restores what integer layout dropped: x 42.7 with view left 42 gives translationX
            // 0.7.
            val tX = x - view.left// 得到target 往父布局移动的x距离
            val tY = y - view.top// 得到target 往父布局移动的y距离
            view.translationX = tX
            view.translationY = tY
        }
    }
}
