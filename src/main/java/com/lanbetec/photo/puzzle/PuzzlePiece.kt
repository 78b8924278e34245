/*
 * Places a bitmap drawable inside a layout cell (the viewport) by changing the transform matrix in
 * place, and serves as the target of filter edits. The drawable's own bounds are kept in
 * drawableRect and corners. updateMappedRect and mappedCorners give those bounds after transform,
 * and fitInside, animateIntoBounds and moveInto compare them with viewport.viewRect() to scale or
 * shift the piece. animateIntoBounds and moveInto call backup() before changing anything, so
 * restoreTransform can return to that matrix. On the filter side, applyTo swaps in the filtered
 * bitmap and a fresh tile2, while hasProperty and setDirty set the filterApplied flag that
 * isEnabled reports.
 */
package com.lanbetec.photo.puzzle

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.filter.edit.FilterTarget
import history.PieceHistory
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import app.transfer.TransferHelper
import java.util.Arrays

class PuzzlePiece(
    @JvmField var drawable: BitmapDrawable,
    var viewport: AlphaBlendFilter,
    view: View,
    val transform: Matrix
) : FilterTarget {

    @JvmField var bitmap: Bitmap? = null
    /**
     * Tiles of the filtered bitmap, rebuilt by each applyTo call.
     */
    var tile2: PuzzlePieceTile? = null

    var offsetX = 0f
    var offsetY = 0f

    var locked = false
    /**
     * Copy of the transform kept by setMatrix and onMatrixChanged, along with the cached scale
     * below.
     */
    val savedMatrix = Matrix()
    /**
     * When true, fitInside does not shrink a piece that is larger than the fit scale; setMatrix
     * resets it to false.
     */
    @JvmField var dirty = false
    var scale = 1.0f

    /**
     * Set once in init from System.nanoTime() truncated to Int.
     */
    var id = 0

    var timestamp = 0

    val initialMatrix = Matrix()

    val tempRect = RectF()

    //Record scale
    var scaleX = 1.0f

    var scaleY = 1.0f

    //index
    var index = -1

    var label = ""

    /**
     * Bounds of the drawable at its intrinsic size, in its own coordinates; replaceDrawable and
     * setDrawable rebuild it together with corners.
     */
    var drawableRect = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

    /**
     * The same bounds as four x,y pairs clockwise from top-left, (0,0), (w,0), (w,h), (0,h), so
     * Matrix.mapPoints can map them in fitInside.
     */
    var corners = floatArrayOf(
        0f,
        0f,
        drawable.intrinsicWidth.toFloat(),
        0f,
        drawable.intrinsicWidth.toFloat(),
        drawable.intrinsicHeight.toFloat(),
        0f,
        drawable.intrinsicHeight.toFloat()
    )


    /**
     * Volatile, so a write made on one thread is seen by isEnabled on another; applyTo and
     * setDrawable clear it, and setDirty and hasProperty set it.
     */
    @Volatile
    var filterApplied = false

    /**
     * Scratch buffer that fitInside fills with the corners mapped through transform.
     */
    val mappedCorners = FloatArray(8)

    /**
     * Filled and returned by updateMappedRect, so each call overwrites the rect that earlier
     * callers received.
     */
    val mappedRect = RectF()
    val center = PointF()
    /**
     * Reused by animateIntoBounds, which ends any running pass and drops its listeners before
     * starting a new one.
     */
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = DecelerateInterpolator()
    }

    /**
     * Tiles of the original drawable's bitmap, built in init.
     */
    var tile: PuzzlePieceTile? = null

    private val hostView = view

    /** Whether the piece is the one its puzzle view has selected. */
    val isSelected: Boolean get() = (hostView as? PuzzleView)?.handlingPiece === this

    /** The source image still to be loaded at full size, if any. */
    var uri: android.net.Uri? = null

    /** Hands the piece a new bitmap (the full-size source once loaded). */
    fun setBitmap(newBitmap: Bitmap?) {
        bitmap = newBitmap
    }

    /** Shows [newDrawable] instead of the piece's image (a replaced picture); its filtered copy is dropped. */
    fun replaceDrawable(newDrawable: BitmapDrawable) {
        drawable = newDrawable
        drawableRect = Rect(0, 0, newDrawable.intrinsicWidth, newDrawable.intrinsicHeight)
        corners = floatArrayOf(
            0f, 0f,
            newDrawable.intrinsicWidth.toFloat(), 0f,
            newDrawable.intrinsicWidth.toFloat(), newDrawable.intrinsicHeight.toFloat(),
            0f, newDrawable.intrinsicHeight.toFloat()
        )
        bitmap = null
    }

    /** The layout cell the piece fills (the viewport it is created with). */
    val area: Area get() = viewport

    var hidden = false

    init {
        val centerX = viewport.viewCenterX()
        val centerY = viewport.viewCenterY()
        val center = PointF(centerX, centerY)
        id = System.nanoTime().toInt()
        if (drawable != null) {
            // Starts cutting the drawable's bitmap into strips in the background (see
            // PuzzlePieceTile).
            tile = PuzzlePieceTile(drawable.bitmap, view, this)
        }
    }

    //filters
    var filters = TransferHelper()
    /** The piece's adjust state: its filter properties before and after the edit. */
    val adjustState: TransferHelper get() = filters

    var history = PieceHistory(this)

    override fun isEnabled(): Boolean {
        return filterApplied
    }

    override fun applyTo(view: View, bitmap: Bitmap) {
        this.bitmap = bitmap
        // Clears the old filtered tiles only once their cutting has finished, because until ready
        // is set the background job may still be adding to the list.
        tile2?.let { if (it.ready) it.tiles.clear() }
        tile2 = PuzzlePieceTile(bitmap, view, this)
        // A fresh filtered result counts as not applied until setDirty or hasProperty sets the
        // flag again.
        filterApplied = false
    }

    override fun isLutApplied(): Boolean {
        return true
    }

    override fun setPerspective(enable: Boolean) = Unit

    override fun setDirty(dirty: Boolean) {
        filterApplied = dirty
    }

    override fun getProperty(): TransferHelper {
        return filters
    }

    override fun getBitmap(): Bitmap? {
        // Returns the drawable's bitmap, not the bitmap field that applyTo and setBitmap write.
        return getBitmap2()
    }

    /**
     * A null property returns false. filterApplied is set only when filters.updateProperty reports a
     * change.
     */
    override fun hasProperty(property: FilterProperty?): Boolean {
        if (property == null) return false
        if (filters.updateProperty(property)) {
            filterApplied = true
            return true
        }
        return false
    }

    // Scales the piece to the fit scale and moves it so that it covers the viewport.
    fun fitInside() {
        val fs = BaseGestureDetector.fitScale(this)
        val m = transform
        val ms = BaseGestureDetector.matrixScale(m)
        // Grows a piece that is smaller than the fit scale, and shrinks a larger one only while
        // dirty is false. For example, fs 2 and ms 1.5 give dScale 1.33 about the mapped center,
        // which brings the scale to 2.
        if (ms < fs || ms > fs && !dirty) {
            val point = PointF()
            updateMappedRect()
            center.x = mappedRect.centerX()
            center.y = mappedRect.centerY()
            point.set(center)
            val dScale = fs / ms
            m.postScale(dScale, dScale, point.x, point.y)
        }
        val rotation = getRotation()
        // Rotating both the piece corners and the viewport by -rotation puts them in the piece's
        // unrotated frame, where their axis-aligned bounding rects can be compared.
        var matrix = BaseGestureDetector.sharedMatrix
        matrix.reset()
        matrix.setRotate(-rotation)
        var from = FloatArray(8)
        var to = FloatArray(8)
        m.mapPoints(mappedCorners, corners)
        matrix.mapPoints(from, mappedCorners)

        val rect = viewport.viewRect()
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        val rectPoints = floatArrayOf(left, top, right, top, right, bottom, left, bottom)
        matrix.mapPoints(to, rectPoints)

        val fromR = BaseGestureDetector.toRectF(from)
        val toR = BaseGestureDetector.toRectF(to)

        // The piece is shifted only when its box no longer contains the viewport's box.
        if (!fromR.contains(toR)) {
            matrix.reset()
            matrix.setRotate(-getRotation())
            m.mapPoints(mappedCorners, corners)
            val floats = Arrays.copyOf(mappedCorners, mappedCorners.size)
            val rect = viewport.viewRect()
            val vl = rect.left
            val vt = rect.top
            val vr = rect.right
            val vb = rect.bottom
            val rPoints = floatArrayOf(vl, vt, vr, vt, vr, vb, vl, vb)
            matrix.mapPoints(floats)
            matrix.mapPoints(rPoints)
            val fromRect = BaseGestureDetector.toRectF(floats)
            val toRect = BaseGestureDetector.toRectF(rPoints)
            // Positive left or top differences and negative right or bottom differences are gaps;
            // for example, piece left 10 against viewport left 0 gives d[0] = 10.
            val lDiff = fromRect.left - toRect.left
            val topDiff = fromRect.top - toRect.top
            val rightDiff = fromRect.right - toRect.right
            val bottomDiff = fromRect.bottom - toRect.bottom
            val d = floatArrayOf(
                if (lDiff > 0) lDiff else 0f,
                if (topDiff > 0) topDiff else 0f,
                if (rightDiff < 0) rightDiff else 0f,
                if (bottomDiff < 0) bottomDiff else 0f
            )
            matrix.reset()
            matrix.setRotate(getRotation())
            // mapPoints reads d as two points, the (left, top) gaps and the (right, bottom) gaps,
            // and rotates them back into view coordinates before they are summed.
            matrix.mapPoints(d)
            // The negated sums move the piece toward the gaps: with no rotation, d[0] = 10 gives
            // dx = -10, and a right gap of -10 gives dx = 10.
            val dx = -(d[0] + d[2])
            val dy = -(d[1] + d[3])
            translate(dx, dy)
        }
    }


    /**
     * Does nothing when the piece already covers the viewport. Otherwise it works out the scale
     * change to the fit scale and the offset that closes any gap, and passes both to a FilterGroup
     * listener on animator.
     */
    fun animateIntoBounds(view: PuzzleView) {

        if (isInside()) return

        backup()
        val m = transform

        val scale = BaseGestureDetector.matrixScale(m)
        val fitScale = BaseGestureDetector.fitScale(this)

        val point = PointF()
        updateMappedRect()
        center.x = mappedRect.centerX()
        center.y = mappedRect.centerY()
        point.set(center)
        val tempMatrix = Matrix()
        tempMatrix.set(m)
        // Scales a copy of the transform about the mapped center, so the offset is measured at the
        // target scale; for example, scale 1 and fitScale 1.2 give dScale 1.2.
        val dScale = fitScale / scale
        tempMatrix.postScale(dScale, dScale, point.x, point.y)

        val r = RectF(drawableRect)
        tempMatrix.mapRect(r)
        var dx = 0f
        var dy = 0f
        // When both occur, a right gap overrides a left one and a bottom gap overrides a top one;
        // for example, r.left 20 against viewLeft 0 gives dx = -20.
        if (r.left > viewport.viewLeft()) {
            dx = viewport.viewLeft() - r.left
        }
        if (r.top > viewport.viewTop()) {
            dy = viewport.viewTop() - r.top
        }
        if (r.right < viewport.viewRight()) {
            dx = viewport.viewRight() - r.right
        }
        if (r.bottom < viewport.viewBottom()) {
            dy = viewport.viewBottom() - r.bottom
        }

        animator.end()
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(
            FilterGroup(this, scale, fitScale, dx, dy, point, view)
        )
        animator.duration = 0
        animator.start()


    }

    /**
     * Maps drawableRect through transform into the shared mappedRect and returns that same
     * instance.
     */
    fun updateMappedRect(): RectF {
        val srcRect = RectF(drawableRect)
        transform.mapRect(mappedRect, srcRect)
        return mappedRect
    }

    fun getBitmap2(): Bitmap? {
        return if (drawable != null) drawable.bitmap else null
    }


    /**
     * Reads the rotation in degrees from the matrix. setRotate(30) stores values[1] = -sin 30 =
     * -0.5 and values[0] ≈ 0.866; atan2 gives -30° in radians, and the negated conversion returns
     * 30.
     */
    fun getRotation(): Float {
        transform.getValues(BaseGestureDetector.sharedValues)
        val skew = BaseGestureDetector.sharedValues[1].toDouble()
        transform.getValues(BaseGestureDetector.sharedValues)
        return (-(180 / Math.PI) * Math.atan2(
            skew,
            BaseGestureDetector.sharedValues[0].toDouble()
        )).toFloat()
    }

    /**
     * Rounds the viewport's width up to an even number and keeps its left, top and bottom; toInt
     * drops fractions first, and a width of 101 becomes 102.
     */
    fun getEvenRect(): Rect {
        val d = RectF(viewport.viewRect());
        val r = Rect(d.left.toInt(), d.top.toInt(), d.right.toInt(), d.bottom.toInt());
        var width = r.right - r.left;
        width = if (width % 2 == 1) width + 1 else width

        return Rect(r.left, r.top, r.left + width, r.bottom);
    }

    /**
     * Sets transform and savedMatrix to the same values, clears dirty and caches the new scale.
     */
    fun setMatrix(matrix: Matrix) {
        transform.set(matrix)
        savedMatrix.set(matrix)
        dirty = false
        scale = BaseGestureDetector.matrixScale(matrix)
    }

    /**
     * True only when the mapped rect reaches or passes every edge of the viewport; equal edges
     * count as covered.
     */
    fun isInside(): Boolean {
        val mappedRect = updateMappedRect()
        return !(mappedRect.left > viewport.viewLeft()
                || mappedRect.top > viewport.viewTop()
                || mappedRect.right < viewport.viewRight()
                || mappedRect.bottom < viewport.viewBottom())
    }


    // Shifts the piece so that no gap remains between mappedRect and viewRect.
    fun moveInto(mappedRect: RectF, viewRect: RectF) {
        // The early check uses the piece's own mapped rect, while the shift is computed from the
        // two rects passed in. As in animateIntoBounds, right and bottom gaps win over left and
        // top; for example, mappedRect.top 5 against viewRect.top 0 moves the piece up by 5.
        if (isInside()) return
        backup()
        var diff = floatArrayOf(0f, 0f)
        if (mappedRect.left > viewRect.left) {
            diff[0] = viewRect.left - mappedRect.left
        }
        if (mappedRect.top > viewRect.top) {
            diff[1] = viewRect.top - mappedRect.top
        }
        if (mappedRect.right < viewRect.right) {
            diff[0] = viewRect.right - mappedRect.right
        }
        if (mappedRect.bottom < viewRect.bottom) {
            diff[1] = viewRect.bottom - mappedRect.bottom
        }
        translate(diff[0], diff[1])
    }


    fun translate(x: Float, y: Float) {
        transform.postTranslate(x, y)
    }

    /** Keeps savedMatrix and the cached scale in step after the transform was changed in place. */
    fun onMatrixChanged() {
        savedMatrix.set(transform)
        scale = BaseGestureDetector.matrixScale(transform)
    }

    /**
     * Must run before restoreTransform, which copies backupMatrix back.
     */
    fun backup() {
        backupMatrix.set(transform)
    }

    fun restoreTransform() {
        transform.set(backupMatrix)
        // scaleX and scaleY take the raw MSCALE_X and MSCALE_Y entries, which equal the scale only
        // for an unrotated matrix; at 90° both are near 0.
        transform.getValues(BaseGestureDetector.sharedValues)
        scaleX = BaseGestureDetector.sharedValues[0]
        transform.getValues(BaseGestureDetector.sharedValues)
        scaleY = BaseGestureDetector.sharedValues[4]
    }

    val backupMatrix = Matrix()
    /**
     * Like replaceDrawable, but also clears filterApplied.
     */
    fun setDrawable(drawable: BitmapDrawable) {
        this.drawable = drawable
        drawableRect = Rect(0, 0, this.drawable.intrinsicWidth, this.drawable.intrinsicHeight)
        corners = floatArrayOf(
            0f,
            0f,
            this.drawable.intrinsicWidth.toFloat(),
            0f,
            this.drawable.intrinsicWidth.toFloat(),
            this.drawable.intrinsicHeight.toFloat(),
            0f,
            this.drawable.intrinsicHeight.toFloat()
        )
        bitmap = null
        filterApplied = false
    }
}
