/*
 * Shows an image and lets a single finger paint erase or smear strokes over it, cutting the erase
 * strokes out of the picture on screen. Touch events build a live Path, and finishStroke copies it
 * with a copy of its paint into erasePaths, rebuilds the view-sized cache bitmap from the erase
 * entries and notifies the EraseCallback. onDraw draws the source bitmap into an offscreen layer
 * and punches out a mask with DST_OUT; the mask is drawn from the cache or from the paths. While a
 * finger is down, onDraw also draws the brush-size circle and a corner panel showing the image
 * around the finger. renderErasedBitmap applies the same paths, mapped through the inverted image
 * matrix, to a full-size bitmap, and masking on screen needs onLayout to have allocated the mask
 * and cache bitmaps first.
 */
package me.selnotec.imaging.view.image.erase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import drawing.ErasePath

/**
 * The superclass gets null attributes and default style 0, so XML attributes never reach this
 * view.
 */
open class ErasableImageView(context: Context) : AppCompatImageView(context, null, 0) {
    private var frameDrawable: Drawable? = null
    /**
     * Groups the brush settings so they can be saved and reapplied as one value.
     */
    var paintProperty: PaintProperty
        get() {
            // Each read builds a new snapshot, so changing the returned object does not affect the
            // view until it is assigned back.
            val p = PaintProperty()
            p.eraseHardnessRatio = eraseHardnessRatio
            p.smearHardnessRatio = smearHardnessRatio
            p.strokeEraseWidth = eraseStrokeWidth
            p.strokeSmearWidth = smearStrokeWidth
            p.maskEraseRadius = maskEraseRadius
            p.maskSmearRadius = maskSmearRadius
            p.maskEraseHardnessProgress = maskEraseHardnessProgress
            p.maskSmearHardnessProgress = maskSmearHardnessProgress
            p.strokeEraseWidthProgress = strokeEraseWidthProgress
            p.strokeSmearWidthProgress = strokeSmearWidthProgress
            return p
        }
        set(property) {
            // A default-constructed PaintProperty has both stroke widths at 0, so assigning one
            // sets both brush widths to 0.
            eraseHardnessRatio = property.eraseHardnessRatio
            smearHardnessRatio = property.smearHardnessRatio
            eraseStrokeWidth = property.strokeEraseWidth
            smearStrokeWidth = property.strokeSmearWidth
            maskEraseRadius = property.maskEraseRadius
            maskSmearRadius = property.maskSmearRadius
            maskEraseHardnessProgress = property.maskEraseHardnessProgress
            maskSmearHardnessProgress = property.maskSmearHardnessProgress
            strokeEraseWidthProgress = property.strokeEraseWidthProgress
            strokeSmearWidthProgress = property.strokeSmearWidthProgress
            eraseSizePaint.strokeWidth = eraseStrokeWidth
            smearSizePaint.strokeWidth = smearStrokeWidth
            // The three drawing paints take the width of whichever brush matches the current
            // option, so the same property applies differently in erase and smear mode.
            clearPaint.strokeWidth = (if (currentOption == OptionType.ERASE) eraseSizePaint else smearSizePaint).strokeWidth
            smearPaint.strokeWidth = (if (currentOption == OptionType.ERASE) eraseSizePaint else smearSizePaint).strokeWidth
            strokePaint.strokeWidth = (if (currentOption == OptionType.ERASE) eraseSizePaint else smearSizePaint).strokeWidth
            // Hardness ratios and widths may have changed, so the blur mask filters are rebuilt
            // before the redraw.
            updateBlurMask()
            postInvalidate()
        }
    private var perspectiveMode = false
    private var cursorX = 0f
    private var cursorY = 0f
    private var eraseHardnessRatio = 0f
    private var smearHardnessRatio = 0f
    /**
     * Radius of the circle drawn inside the corner panel; drawCursor recomputes it as half the
     * current brush width.
     */
    private var hardnessRadius = 0f
    private var eraseStrokeWidth = dpToPx(context, 25f)
    private var smearStrokeWidth = dpToPx(context, 25f)
    private val framePaint = Paint()
    var backColor = -1000000
    /**
     * Radius of the on-image brush circle; drawCursor overwrites it with half the size paint's
     * stroke width on each draw.
     */
    private var sizeRadius = dpToPx(context, 22f)
    /**
     * 50dp in pixels, exposed below as maxStrokeWidth.
     */
    private val defaultRadius = dpToPx(context, 50f)
    /**
     * Chooses which side the corner panel uses when the finger is not in a top corner; each handle
     * draw overwrites it, so the last side shown sticks.
     */
    private var isLeft = true
    /**
     * Top-corner squares, each 2 * cornerSize on a side, that updateCornerRects fills; a touch
     * inside one moves the panel to the other side.
     */
    private val topRightRect = RectF()
    private val topLeftRect = RectF()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    /**
     * Divides the hardness-scaled stroke width to get the blur radius in updateBlurMask.
     */
    private val blurDivisor = 2.5f
    private val sizeLimit = 100
    private val strokePaint = Paint()
    /**
     * Paint for the offscreen layer in onDraw; its xfermode is switched to DST_OUT only while the
     * mask is drawn and then cleared.
     */
    private val layerPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val smearSizePaint = Paint()
    private val eraseSizePaint = Paint()
    private val smearPaint = Paint()
    private val maxAlpha = 255
    private val dimAlpha = 204
    private val clearPaint = Paint()
    private val sizeCirclePaint = Paint()
    private val hardnessCirclePaint = Paint()
    private val strokePath = Path()
    private val trailPath = Path()
    private val clipPath = Path()
    /**
     * Finished strokes in order, both erase and smear; only ERASE entries are masked on screen, in
     * the cache and in exports.
     */
    private val erasePaths = ArrayList<ErasePath>()
    /**
     * Returns the live list itself, so later strokes and restores show through it.
     */
    val drawPathList: List<ErasePath>
        get() = erasePaths
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Brush width times hardness ratio; 0 or less means hard edges with no blur.
     */
    private var scaledStrokeWidth = 0f
    /**
     * Half the side of the square corner panel and the margin that moveX and moveY keep from the
     * view edges.
     */
    private val cornerSize = dpToPx(context, 50f)
    private val handleSize = dpToPx(context, 50f)
    private val viewBounds = RectF()
    private val layoutBounds = RectF()
    /**
     * Squared once here so ACTION_MOVE can compare squared distances without a square root.
     */
    private val touchSlopSquared: Int
    /**
     * Gap between the corner panel and the view's left or right edge.
     */
    private val handleOffset: Float = dpToPx(context, 10f)
    private val longPressDelay: Long = 100
    /**
     * Posted on a single-finger down with a 100 ms delay and removed in finishStroke; it acts only
     * if the finger is still down and has not yet moved past the touch slop.
     */
    private val longPressTask =
        Runnable { // marks the panel as shown once a press is held
            if (isTouching && !isTapCandidate && currentOption != OptionType.NONE) {
                isPanelShown = true
                postInvalidate()
            }
        }
    /**
     * Bitmap that onDraw and the corner panel draw; setImageDrawable refreshes it only for a
     * BitmapDrawable that holds a bitmap.
     */
    var sourceBitmap: Bitmap? = null
    private var isTouching = false
    private var touchX = 0f
    private var touchY = 0f
    /**
     * True from a single-finger down until the finger moves past the touch slop; while it holds,
     * moves add no points to the stroke.
     */
    private var isTapCandidate = false
    private var downX = 0f
    private var downY = 0f
    /**
     * 2 when a down event reports exactly two pointers, otherwise 1; only 1 lets strokes be drawn.
     */
    private var fingerCount = 0
    /**
     * View-sized scratch bitmap onDraw clears and redraws the mask into each frame; null until
     * onLayout sees a positive size.
     */
    private var maskBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private var maskEraseRadius = 0f
    private var maskSmearRadius = 0f
    private var maskEraseHardnessProgress = 100
    private var maskSmearHardnessProgress = 100
    private var strokeEraseWidthProgress = 50
    private var strokeSmearWidthProgress = 50
    private var immutable = false
    private var isCursorEnabled = true
    private var isPanelShown = false
    /**
     * View-sized bitmap holding all finished erase strokes in view coordinates, so onDraw can draw
     * one bitmap instead of every path.
     */
    private var cacheBitmap: Bitmap? = null
    /**
     * Set only after refreshCache has redrawn the cache; while true and not mapping to bitmap
     * space, drawPaths draws the cache rather than the recorded paths.
     */
    private var isCacheValid = false
    /**
     * Paint copy shared by recorded strokes until setEraseAlpha clears it, so consecutive strokes
     * may hold the same Paint object.
     */
    private var lastStrokePaint: Paint? = null
    private var currentOption = OptionType.NONE

    /**
     * finishStroke calls this after each stroke, recorded or not, passing its shouldRecord flag as
     * the second argument.
     */
    fun interface EraseCallback {
        fun onStrokeFinished(erasePath: ErasePath, shouldSkipNextRestore: Boolean)
    }

    private var eraseCallback: EraseCallback? = null

    /**
     * Unlike sourceBitmap, reads the current drawable each time and gives null when it is not a
     * BitmapDrawable.
     */
    val bitmap: Bitmap?
        get() {
            val drawable = getDrawable()
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
            return null
        }

    /**
     * Touch X clamped to [cornerSize, width - cornerSize] so the panel's source square stays
     * inside the view; with width 1080 and cornerSize 100, a touch at 30 gives 100 and at 1050
     * gives 980.
     */
    private val moveX: Int
        get() {
            val touchX = this.touchX
            val viewBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
            return maxOf(
                (viewBounds.left + cornerSize).toDouble(),
                minOf(
                    (viewBounds.right - cornerSize).toDouble(),
                    touchX.toDouble()
                )
            ).toInt()
        }

    /**
     * Same clamp as moveX, applied vertically against the view's height.
     */
    private val moveY: Int
        get() {
            val touchY = this.touchY
            val viewBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
            return maxOf(
                (viewBounds.top + cornerSize).toDouble(),
                minOf(
                    (viewBounds.bottom - cornerSize).toDouble(),
                    touchY.toDouble()
                )
            ).toInt()
        }

    /**
     * Sets up the round-capped stroke paints, the outline circles and the CLEAR and smear paints,
     * and caches the squared touch slop.
     */
    init {
        val paint = strokePaint
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = eraseStrokeWidth
        paint.color = Color.WHITE
        eraseSizePaint.strokeWidth = eraseStrokeWidth
        smearSizePaint.strokeWidth = smearStrokeWidth
        val drawPaint = Paint()
        drawPaint.isAntiAlias = true
        drawPaint.isDither = true
        sizeCirclePaint.strokeWidth = 3f
        sizeCirclePaint.color = Color.WHITE
        sizeCirclePaint.style = Paint.Style.STROKE
        sizeCirclePaint.isAntiAlias = true
        hardnessCirclePaint.strokeWidth = 3f
        hardnessCirclePaint.color = Color.WHITE
        hardnessCirclePaint.style = Paint.Style.STROKE
        hardnessCirclePaint.isAntiAlias = true
        // CLEAR wipes pixels wherever this paint draws, down to full transparency.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        clearPaint.isAntiAlias = true
        clearPaint.isDither = true
        clearPaint.style = Paint.Style.STROKE
        clearPaint.strokeJoin = Paint.Join.ROUND
        clearPaint.strokeCap = Paint.Cap.ROUND
        clearPaint.strokeWidth = smearStrokeWidth
        // Smear strokes draw with normal blending in a translucent colour rather than removing
        // pixels.
        smearPaint.xfermode = null
        smearPaint.isAntiAlias = true
        smearPaint.isDither = true
        smearPaint.color = Color.parseColor("#4D006cff")
        smearPaint.strokeWidth = smearStrokeWidth
        smearPaint.style = Paint.Style.STROKE
        smearPaint.strokeJoin = Paint.Join.ROUND
        smearPaint.strokeCap = Paint.Cap.ROUND
        val hintPaint = Paint(Paint.DITHER_FLAG)
        hintPaint.strokeWidth = smearStrokeWidth
        framePaint.isAntiAlias = true
        framePaint.isDither = true
        framePaint.strokeWidth = 2f
        framePaint.style = Paint.Style.STROKE
        framePaint.color = Color.WHITE
        val fillPaint = Paint()
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true
        fillPaint.style = Paint.Style.FILL
        touchSlopSquared = ViewConfiguration.get(context).scaledTouchSlop.let { it * it }
    }

    /**
     * Changes only the option; unlike applyOptionType it leaves the stroke colour and blur mask as
     * they were.
     */
    fun setDrawType(optionType: OptionType) {
        currentOption = optionType
        invalidate()
    }

    /**
     * Clears any xfermode so stroke paint draws with normal blending; options other than ERASE and
     * SMEAR_COLOR keep the previous colour.
     */
    private fun setDrawTypePaint(drawType: OptionType) {
        val paint = strokePaint
        paint.xfermode = null
        when (drawType) {
            OptionType.ERASE -> {
                paint.color = Color.WHITE
            }
            OptionType.SMEAR_COLOR -> {
                paint.color = Color.parseColor("#40FF2645")
            }
            else -> {
            }
        }
    }

    /**
     * Sets the default panel side, which the next handle draw may overwrite.
     */
    fun setLeft(left: Boolean) {
        isLeft = left
    }

    /**
     * Applies one alpha to all three stroke paints.
     */
    fun setEraseAlpha(alpha: Int) {
        clearPaint.alpha = alpha
        strokePaint.alpha = alpha
        smearPaint.alpha = alpha
        // Dropping the cached copy makes the next finishStroke copy strokePaint again, so later
        // strokes record the new alpha.
        lastStrokePaint = null
    }

    /**
     * Changes how opaque the source image draws on screen; finishStroke resets it to 255.
     */
    fun setOnDrawBitmapAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
        invalidate()
    }

    fun setShowSizeCircle(showSizeCircle: Boolean) {
        invalidate()
    }

    fun setShowHardnessCircle(showHardnessCircle: Boolean) {
        invalidate()
    }

    /**
     * Ends the current gesture; when shouldRecord is false the stroke is still passed to the
     * callback but never stored, and the live path is cleared either way.
     */
    fun finishStroke(shouldRecord: Boolean) {
        isTouching = false
        isPanelShown = false
        removeCallbacks(longPressTask)
        invalidate()
        bitmapPaint.alpha = 255
        // A copy is kept because the live path is reset below and reused for the next stroke.
        val copyPath = Path()
        val livePath = strokePath
        copyPath.set(livePath)
        val used = strokePaint
        used.color
        val pathItem =
            ErasePath().apply {
                paint = Paint()
                width = 0f
                type = OptionType.NONE
                path = copyPath
            }
        // Reuses the cached paint if there is one, otherwise copies strokePaint and caches that
        // copy for later strokes.
        val stateFinal = lastStrokePaint ?: Paint().apply { set(used) }.also { lastStrokePaint = it }
        Paint().set(clearPaint)
        // The width is stored apart from the paint because the paint may be shared; drawPaths and
        // refreshCache put each entry's own width back on it before drawing.
        pathItem.width = stateFinal.strokeWidth
        pathItem.type = currentOption
        pathItem.paint = stateFinal
        // Only recorded strokes enter erasePaths and therefore the cache and exported bitmaps.
        if (shouldRecord) {
            erasePaths.add(pathItem)
        }
        livePath.reset()
        trailPath.reset()
        // Rebuilt after each stroke so onDraw can draw finished erase strokes from the cache.
        refreshCache()
        postInvalidate()
        // Read into a local once so the null check and the call use the same listener.
        val callbackFinal = eraseCallback
        if (callbackFinal != null) {
            callbackFinal.onStrokeFinished(pathItem, shouldRecord)
        }
        // Lets the parent intercept touches again, undoing the request made on finger down.
        parent?.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Redraws every ERASE entry into the cache in view coordinates with no matrix mapping.
     */
    fun refreshCache() {
        isCacheValid = false
        val paths = erasePaths.filterTo(ArrayList()) { it.type == OptionType.ERASE }
        // With no cache bitmap yet the flag stays false, so drawPaths keeps drawing paths
        // directly.
        val outBitmap = cacheBitmap ?: return
        val frame = Canvas(outBitmap)
        outBitmap.eraseColor(Color.TRANSPARENT)
        for (item in paths) {
            val localWidth = item.width
            // A width of 0 or less leaves whatever width the shared paint already has.
            if (localWidth > 0f) {
                item.paint.strokeWidth = localWidth
            }
            frame.drawPath(item.path, item.paint)
        }
        isCacheValid = true
    }

    /**
     * Replaces the whole stroke history, for example when undoing or loading, then rebuilds the
     * cache.
     */
    fun restorePaths(drawPathList: List<ErasePath>) {
        val target = erasePaths
        try {
            target.clear()
            // The given entries are stored as they are, so their paint objects are shared with the
            // caller's list.
            target.addAll(drawPathList)
            refreshCache()
            invalidate()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setEraseCallback(callback: EraseCallback) {
        eraseCallback = callback
    }

    // While enabled, onDraw draws nothing.
    fun setPerspectiveMode(enabled: Boolean) {
        perspectiveMode = enabled
        invalidate()
    }

    /**
     * Switches option, stroke colour and blur together; refreshNow controls only the redraw.
     */
    fun applyOptionType(type: OptionType, refreshNow: Boolean) {
        currentOption = type
        setDrawTypePaint(type)
        updateBlurMask()
        if (refreshNow) postInvalidate()
    }

    /**
     * Keeps both bounds rectangles and the corner squares at the current view size.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewBounds.set(
            0.0f,
            0.0f,
            width.toFloat(),
            height.toFloat()
        )
        layoutBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        updateCornerRects()
        // New mask and cache bitmaps are made only when the layout changed and the size is
        // positive; otherwise the previous ones are kept.
        if (changed) {
            val w = right - left
            val h = bottom - top
            if (w > 0 && h > 0) {
                val mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                maskBitmap = mask
                maskCanvas = Canvas(mask)
                val cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                cacheBitmap = cache
                Canvas(cache)
                // If the old cache held strokes, they are drawn again into the new, empty cache.
                if (isCacheValid) {
                    refreshCache()
                }
            }
        }
        val drawable = frameDrawable
        // Keeps the overlay frame sized to the view after each layout.
        drawable?.setBounds(0, 0, width, height)
    }

    /**
     * When there is no erase stroke to show, the bitmap is drawn directly without an offscreen
     * layer.
     */
    final override fun onDraw(canvas: Canvas) {
        val bitmap = sourceBitmap
        if (perspectiveMode) {
            return
        }
        if (bitmap != null) {
            // Smear entries are left out, so recorded smear strokes do not change what is drawn
            // here.
            val paths = erasePaths.filterTo(ArrayList()) { it.type == OptionType.ERASE }
            val activeFlag = strokePath.isEmpty
            // Masking is needed while a stroke is in progress or when any erase entry exists.
            val drawStroke = !activeFlag || paths.isNotEmpty()
            val mask = maskBitmap
            val frame = maskCanvas
            // Paths are mapped through the inverted image matrix only when the canvas is exactly
            // the bitmap's size.
            val sameSize = canvas.width == bitmap.width && canvas.height == bitmap.height
            if (drawStroke && mask != null && frame != null) {
                // The mask is cleared each frame because drawPaths draws on top of what is already
                // there.
                mask.eraseColor(Color.TRANSPARENT)
                drawPaths(frame, paths, strokePath, sameSize)
                // The image and mask are combined in a separate layer so DST_OUT removes pixels
                // only from the image, not from what lies behind the view.
                val count = canvas.saveLayer(
                    0f,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    layerPaint
                )
                canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint)
                // DST_OUT keeps the image only where the mask is transparent; blurred mask edges
                // give partial transparency and so a soft cut.
                layerPaint.xfermode = dstOutMode
                canvas.drawBitmap(mask, 0f, 0f, layerPaint)
                layerPaint.xfermode = null
                canvas.restoreToCount(count)
            } else if (!bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint)
            }
        }
        // Drawn at the last single-finger position; drawCursor itself returns unless a finger is
        // down.
        drawCursor(canvas, cursorX, cursorY, false)
        // The corner panel appears only while an erase or smear stroke is in progress with a
        // source image and the cursor enabled.
        if (isTouching && (currentOption == OptionType.SMEAR_COLOR || currentOption == OptionType.ERASE) && sourceBitmap != null && isCursorEnabled) {
            canvas.save()
            updateCornerRects()
            if (viewBounds.contains(touchX, touchY)) {
                // A touch inside the top-right square puts the panel on the left, one in the
                // top-left square puts it on the right, and elsewhere the last side is kept.
                if (topRightRect.contains(touchX, touchY)) {
                    drawLeftHandle(canvas)
                } else if (topLeftRect.contains(touchX, touchY)) {
                    drawRightHandle(canvas)
                } else if (isLeft) {
                    drawLeftHandle(canvas)
                } else {
                    drawRightHandle(canvas)
                }
                canvas.restore()
            }
        }
        // Optional thin white outline around the whole view, drawn after the image and panel.
        if (showBorder) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), framePaint)
        val descriptor = frameDrawable
        // Draw frame last
        descriptor?.draw(canvas)
    }

    /**
     * Draws a circle of half the current brush width; inHandle picks the panel's circle and paint
     * instead of the on-image ones.
     */
    fun drawCursor(canvas: Canvas, x: Float, y: Float, inHandle: Boolean) {
        if (currentOption == OptionType.NONE) return
        // No circle when two fingers are down or the point lies outside the view.
        if (fingerCount > 1 || x < 0f || y < 0f || x > width || y > height) return
        if (!isTouching) return
        if (currentOption == OptionType.ERASE) {
            // Radius is half the stroke width; at 25dp and density 2.0 the width is 50 px, giving
            // a 25 px radius.
            hardnessRadius = eraseStrokeWidth / ((2 * 1).toFloat())
            sizeRadius = eraseSizePaint.strokeWidth / 2
        } else {
            hardnessRadius = smearStrokeWidth / ((2 * 1).toFloat())
            sizeRadius = smearSizePaint.strokeWidth / 2
        }
        val pen = if (inHandle) {
            hardnessRadius
        } else sizeRadius
        val pencil = if (inHandle) {
            hardnessCirclePaint
        } else sizeCirclePaint
        canvas.drawCircle(x, y, pen, pencil)
    }

    /**
     * Single-finger touches build the stroke and are consumed; with no source bitmap, no event or
     * option NONE, events go to the default handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (sourceBitmap != null && event != null && currentOption != OptionType.NONE) {
            // Number of pointers in this event, used to tell one-finger strokes from two-finger
            // gestures.
            val pid = event.pointerCount
            touchX = event.x
            val eventY = event.y
            touchY = eventY
            val px = touchX
            val py = eventY
            val action = event.actionMasked
            val livePath = strokePath
            val trailPath = trailPath
            when (action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    // Exactly two pointers cancel drawing for the gesture; any other count starts
                    // a stroke at this point.
                    if (pid == 2) {
                        isTouching = false
                        fingerCount = 2
                    } else {
                        fingerCount = 1
                    }
                    if (fingerCount == 1) {
                        isTouching = true
                        isTapCandidate = true
                        // Starts the 100 ms long-press timer that finishStroke later removes.
                        postDelayed(longPressTask, longPressDelay)
                        downX = touchX
                        downY = touchY
                        trailPath.moveTo(downX, downY)
                        livePath.moveTo(px, py)
                        // Stops a scrolling parent from taking the stroke away mid-gesture.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (fingerCount == 1) {
                        // With a slop of 8 px the limit is 64: moving 5 and 6 px gives 61 and
                        // stays a tap, 6 and 6 gives 72 and starts drawing.
                        if (isTapCandidate) {
                            val dx = (touchX - downX).toInt()
                            val dy = (touchY - downY).toInt()
                            val movedSq = dy * dy + dx * dx
                            if (movedSq > touchSlopSquared) {
                                isTapCandidate = false
                            }
                        }
                        // The first point added joins the down point straight to the current
                        // position.
                        if (!isTapCandidate) {
                            trailPath.lineTo(touchX, touchY)
                            livePath.lineTo(px, py)
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    if (fingerCount == 1) {
                        // A finished single-finger gesture is always recorded, even a tap that
                        // never passed the slop.
                        trailPath.lineTo(touchX, touchY)
                        livePath.lineTo(px, py)
                        finishStroke(true)
                        isTapCandidate = false
                    } else {
                        // Ending a two-finger gesture throws away the partial stroke and falls
                        // back to the default handling.
                        livePath.reset()
                        trailPath.reset()
                        invalidate()
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return super.onTouchEvent(event)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture is kept only if the finger had moved past the slop.
                    val recordNow = !isTapCandidate
                    finishStroke(recordNow)
                    isTapCandidate = false
                }
            }
            // Single-finger events update the cursor position and are consumed.
            if (fingerCount == 1) {
                cursorX = px
                cursorY = py
                invalidate()
                return true
            }
            // Other cases are consumed only while a stroke is still marked as in progress.
            return isTouching || super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Recomputes the two top-corner squares from the current width; with cornerSize 100 and width
     * 1080, the right one spans x 880 to 1080 and y 0 to 200.
     */
    fun updateCornerRects() {
        val extent = cornerSize * 2
        topRightRect.left = (width.toFloat() - extent).toFloat()
        topRightRect.top = 0.0f
        topRightRect.right = width.toFloat()
        topRightRect.bottom = extent
        topLeftRect.left = 0.0f
        topLeftRect.top = 0.0f
        topLeftRect.right = extent
        topLeftRect.bottom = extent
    }

    /**
     * Builds blur filters from the current option's width and hardness ratio and puts them on the
     * clear, stroke and smear paints.
     */
    fun updateBlurMask() {
        val blurScale: Float = blurDivisor
        try {
            val strokeWidth: Float
            val ratio: Float
            if (currentOption == OptionType.ERASE) {
                strokeWidth = eraseSizePaint.strokeWidth
                ratio = eraseHardnessRatio
            } else {
                strokeWidth = smearSizePaint.strokeWidth
                ratio = smearHardnessRatio
            }
            // For example a 50 px width and ratio 0.5 give 25, so the blur radius is 25 / 2.5 = 10
            // px.
            scaledStrokeWidth = strokeWidth * ratio
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }
        val maskPaint = smearPaint
        val strokeMask = strokePaint
        val clearMask = clearPaint
        try {
            // A ratio of 0 gives hard edges, so any earlier filter is removed.
            if (scaledStrokeWidth <= 0f) {
                clearMask.maskFilter = null
                strokeMask.maskFilter = null
                maskPaint.maskFilter = null
            } else {
                val blurStyle = BlurMaskFilter.Blur.NORMAL
                clearMask.maskFilter = BlurMaskFilter(scaledStrokeWidth / blurScale, blurStyle)
                strokeMask.maskFilter = BlurMaskFilter(scaledStrokeWidth / blurScale, blurStyle)
                maskPaint.maskFilter = BlurMaskFilter(scaledStrokeWidth / blurScale, blurStyle)
            }
        } catch (ex2: Exception) {
            ex2.printStackTrace()
        }
    }

    /**
     * Every new image matrix triggers the centre-crop calculation.
     */
    override fun setImageMatrix(matrix: Matrix?) {
        super.setImageMatrix(matrix)
        updateCenterCrop()
    }

    /**
     * Every frame change re-runs the centre-crop calculation once the base class has applied the
     * new bounds.
     */
    final override fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        val frameSet = super.setFrame(left, top, right, bottom)
        updateCenterCrop()
        return frameSet
    }

    /**
     * Re-runs the centre-crop calculation when there is no current drawable or its intrinsic size
     * differs from that of the invalidated drawable.
     */
    final override fun invalidateDrawable(dr: Drawable) {
        val currentDrawable = getDrawable()
        val oldW = currentDrawable?.intrinsicWidth
        val oldH = getDrawable()?.intrinsicHeight
        super.invalidateDrawable(dr)
        val w = dr.intrinsicWidth
        val h = dr.intrinsicHeight
        if (oldW == null || oldW != w || oldH == null || oldH != h) {
            updateCenterCrop()
        }
    }

    /**
     * Returns early with no drawable or before the view has a size.
     */
    fun updateCenterCrop() {
        val drawable = getDrawable()
        if (drawable == null || width == 0 || height == 0) return
        // The calculation is written into the matrix returned by imageMatrix, or a new one if that
        // is null.
        val m = imageMatrix ?: Matrix()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val type = scaleType
        if (ImageView.ScaleType.CENTER_CROP == type) {
            m.reset()
            // Half the drawable's size; translating by centre minus half puts the drawable's
            // middle on the view's middle.
            val tx = (w.toFloat() * 0.5f).toFloat()
            val centerX = rect.centerX()
            val ty = (h.toFloat() * 0.5f).toFloat()
            val centerY = rect.centerY()
            m.postTranslate(centerX - tx, centerY - ty)
            // Takes the larger of viewHeight / h and viewWidth / w so the image covers the view;
            // for a 1000x500 view and a 200x200 drawable the scale is 5.
            val scale = if (rect.height() * w.toFloat() > rect.width() * h.toFloat()) {
                val scaleY = 0.0f + rect.height()
                val heightF = h.toFloat()
                scaleY / heightF
            } else {
                val scaleX = 0.0f + rect.width()
                val widthF = w.toFloat()
                scaleX / widthF
            }
            // Scales about the view centre so the centring done above is kept.
            m.postScale(scale, scale, rect.centerX(), rect.centerY())
        }
    }

    /**
     * Clips to a rounded square and draws the source bitmap through the image matrix, without the
     * erase mask, then draws the brush circle at the raw touch point and a white outline.
     */
    fun drawHandle(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        clipPath.reset()
        clipPath.addRoundRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            30f,
            30f,
            Path.Direction.CW
        )
        canvas.save()
        canvas.clipPath(clipPath)
        // Applying the image matrix inside the clip makes the bitmap line up with where it appears
        // on screen before the caller's translation.
        canvas.concat(imageMatrix)
        sourceBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        canvas.restore()
        // Drawn after restore, so the clip no longer limits it, while the caller's translation
        // still moves it with the panel.
        drawCursor(canvas, touchX, touchY, true)
        canvas.drawRoundRect(
            RectF(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat()
            ), 30f, 30f, framePaint
        )
    }

    /**
     * Shows the square around the clamped touch point at the view's top-left, offset from the
     * edge.
     */
    fun drawLeftHandle(canvas: Canvas) {
        isLeft = true
        val moveX: Int = this.moveX
        val moveY: Int = this.moveY
        val half: Float = cornerSize
        // After this shift the square starting at moveX - half lands at x = handleOffset and y =
        // 0, whatever the touch position.
        canvas.translate(
            -moveX + half + handleOffset,
            -moveY + half
        )
        drawHandle(
            canvas,
            (moveX - half).toInt(),
            (moveY - half).toInt(),
            (moveX + half).toInt(),
            (moveY + half).toInt()
        )
    }

    /**
     * Shows the same square at the view's top-right instead.
     */
    fun drawRightHandle(canvas: Canvas) {
        isLeft = false
        val moveX: Int = this.moveX
        val moveY: Int = this.moveY
        val half: Float = cornerSize
        // After this shift the square spans width - 2 * half - handleOffset to width -
        // handleOffset horizontally, starting at y = 0.
        canvas.translate(
            width - moveX - half - handleOffset,
            -moveY + half
        )
        drawHandle(
            canvas,
            (moveX - half).toInt(),
            (moveY - half).toInt(),
            (moveX + half).toInt(),
            (moveY + half).toInt()
        )
    }

    fun setImmutable(immutable: Boolean) {
        this.immutable = immutable
    }

    /**
     * Sets the overlay that onDraw draws last, sized to the view now and after each layout.
     */
    fun setFrame(drawable: Drawable) {
        val oldFrame = frameDrawable
        frameDrawable = drawable
        drawable.setBounds(0, 0, width, height)
        invalidate()
        // Setting this view as the callback lets the drawable request redraws; the old frame's
        // callback is cleared so it no longer does.
        drawable.callback = this
        if (oldFrame != null) {
            oldFrame.callback = null
        }
    }

    // Returns a copy of the bitmap with the erase paths cut out of it.
    fun renderErasedBitmap(bitmap: Bitmap): Bitmap {
        // The result is always ARGB_8888 at the input's size, drawn at 0,0 without the view's
        // scaling.
        val width = bitmap.width
        val height = bitmap.height
        val config = Bitmap.Config.ARGB_8888
        val extracted = Bitmap.createBitmap(width, height, config)
        val counter = Canvas(extracted)
        // A bitmap-backed Canvas cannot draw a HARDWARE bitmap, so such a bitmap is first copied
        // into a software ARGB_8888 one.
        val source = if (bitmap.config == Bitmap.Config.HARDWARE) bitmap.copy(config, true) else bitmap
        val segments = erasePaths.filterTo(ArrayList()) { it.type == OptionType.ERASE }
        val livePath = strokePath
        // With nothing to erase, the output is a plain copy of the source.
        if (livePath.isEmpty && segments.isEmpty()) {
            counter.drawBitmap(source, 0f, 0f, null)
        } else {
            // Copy of the still-empty output, so the mask starts fully transparent at the same
            // size.
            val erasureMask = extracted.copy(Bitmap.Config.ARGB_8888, true)
            // Mapping to bitmap space also skips the view-sized cache, so every erase path is
            // drawn again in bitmap coordinates.
            drawPaths(Canvas(erasureMask), segments, livePath, true)
            val typicalBitmap = Paint()
            counter.drawBitmap(source, 0f, 0f, typicalBitmap)
            // DST_OUT removes the source wherever the mask has coverage, as in onDraw.
            typicalBitmap.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            counter.drawBitmap(erasureMask, 0f, 0f, typicalBitmap)
            typicalBitmap.xfermode = null
        }
        return extracted
    }

    // mapToBitmap maps the paths from view space back into bitmap space.
    fun drawPaths(canvas: Canvas, paths: ArrayList<ErasePath>, current: Path, mapToBitmap: Boolean) {
        // The inverse of the image matrix turns view coordinates into bitmap coordinates; if the
        // matrix cannot be inverted the new Matrix stays as identity.
        val inverseTransform = if (mapToBitmap) Matrix().also { imageMatrix.invert(it) } else null
        var scaleFactor = 1f
        if (inverseTransform != null) {
            val raw = FloatArray(9)
            inverseTransform.getValues(raw)
            // Skew-X and scale-Y of the inverse combine into the vertical scale even under
            // rotation; if the image is shown at 2x, this gives 0.5, so a 50 px view stroke
            // becomes 25 px in the bitmap.
            val num = raw[1]
            val denom = raw[4]
            val hypotenuse = Math.hypot(num.toDouble(), denom.toDouble())
            scaleFactor = hypotenuse.toFloat()
        }
        // The cache is in view coordinates, so it is used only when no mapping is wanted.
        val cached = isCacheValid && !mapToBitmap
        if (!cached) {
            paths.forEach { item ->
                val lastDrawWidth = item.width
                // Restores this entry's own width on its paint, which other entries may share.
                if (lastDrawWidth > 0f) {
                    item.paint.strokeWidth = lastDrawWidth
                }
                val source = item.path
                // Transforms into a new Path so the stored path stays in view coordinates.
                val clone = if (inverseTransform != null) Path().also { source.transform(inverseTransform, it) } else source
                val lastWidth = item.paint.strokeWidth
                // The scaled width is used only for this draw and then put back, so the stored
                // paint keeps its view-space width.
                item.paint.strokeWidth = lastWidth * scaleFactor
                canvas.drawPath(clone, item.paint)
                item.paint.strokeWidth = lastWidth
            }
        } else {
            val frame = cacheBitmap
            if (frame != null) canvas.drawBitmap(frame, 0f, 0f, null)
        }
        // The stroke still in progress is drawn last with the live stroke paint, scaled the same
        // way.
        if (!current.isEmpty) {
            val strokePaint = strokePaint
            val stroke = if (inverseTransform != null) Path().also { current.transform(inverseTransform, it) } else current
            val width = strokePaint.strokeWidth
            strokePaint.strokeWidth = scaleFactor * width
            canvas.drawPath(stroke, strokePaint)
            strokePaint.strokeWidth = width
        }
    }

    /**
     * A null or non-bitmap drawable leaves the previous sourceBitmap in place.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null) {
                sourceBitmap = bitmap
            }
        }
    }

    /**
     * Its progress defaults match the view's initial values, while both stroke widths default to 0
     * rather than the view's 25dp.
     */
    data class PaintProperty(
        var strokeEraseWidth: Float = 0f,
        var strokeSmearWidth: Float = 0f,
        var eraseHardnessRatio: Float = 0f,
        var smearHardnessRatio: Float = 0f,
        var maskEraseRadius: Float = 0f,
        var maskSmearRadius: Float = 0f,
        var maskEraseHardnessProgress: Int = 100,
        var maskSmearHardnessProgress: Int = 100,
        var strokeEraseWidthProgress: Int = 50,
        var strokeSmearWidthProgress: Int = 50,
    )

    companion object {
        /**
         * Converts dp to pixels with the display density; 25dp at density 2.0 gives 50 px.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }

    // The members below are the names the sticker (StickEraseView) uses for the state above.
    var showBorder = false
    /**
     * brushPaint and erasePaint both return the same stroke paint.
     */
    val brushPaint: Paint get() = strokePaint
    val erasePaint: Paint get() = strokePaint
    /**
     * The smear paint, which draws in a colour instead of clearing pixels.
     */
    val restorePaint: Paint get() = smearPaint
    val cursorPaint: Paint get() = sizeCirclePaint
    val brushWidth: Float get() = eraseStrokeWidth
    // Eraser size as AddImageManager.setEraserSize sets it: progress 0..maxEraseSize to a width up to maxStrokeWidth.
    var eraseSize: Int
        get() = strokeEraseWidthProgress
        set(value) { strokeEraseWidthProgress = value }
    var strokeWidth: Float
        get() = eraseStrokeWidth
        set(value) { eraseStrokeWidth = value }
    /**
     * The 50dp default radius in pixels, the largest width the eraser size maps to.
     */
    val maxStrokeWidth: Float get() = defaultRadius
    /**
     * The fixed size limit of 100 used as the top of the eraser progress range.
     */
    val maxEraseSize: Int get() = sizeLimit
    val outlinePaint: Paint get() = eraseSizePaint
    var strokeRadius: Float
        get() = sizeRadius
        set(value) { sizeRadius = value }
    var hardnessLevel: Int
        get() = maskEraseHardnessProgress
        set(value) { maskEraseHardnessProgress = value }
    var hardRadius: Float
        get() = hardnessRadius
        set(value) { hardnessRadius = value }
    var gradientCenterRadius: Float
        get() = maskEraseRadius
        set(value) { maskEraseRadius = value }
    var gradientCenterRatio: Float
        get() = eraseHardnessRatio
        set(value) { eraseHardnessRatio = value }
    var cachedBrush: Paint?
        get() = lastStrokePaint
        set(value) { lastStrokePaint = value }
    /**
     * The live stroke list itself, the same object as drawPathList.
     */
    val allEntries: ArrayList<ErasePath> get() = erasePaths
    val currentPath: Path get() = strokePath
    val layerBitmap: Bitmap? get() = maskBitmap
    /**
     * Reads and writes the cache-valid flag; while true, onDraw draws the cache bitmap instead of
     * the recorded paths.
     */
    var hasErased: Boolean
        get() = isCacheValid
        set(value) { isCacheValid = value }
    /**
     * True once any stroke, erase or smear, has been recorded or restored.
     */
    val isModified: Boolean get() = erasePaths.isNotEmpty()
    /**
     * True once onLayout has allocated the mask bitmap at a positive size.
     */
    val isReady: Boolean get() = maskBitmap != null
    /**
     * Current alpha of the on-screen image, as set by setOnDrawBitmapAlpha or reset to 255 by
     * finishStroke.
     */
    val maskAlpha: Int get() = bitmapPaint.alpha

    /**
     * Rebuilds the blur filters from the current option's width and hardness.
     */
    fun updateBrush() = updateBlurMask()

    /**
     * Replaces the stroke history and rebuilds the cache, like restorePaths.
     */
    fun applyDrawPaths(paths: List<ErasePath>) = restorePaths(paths)

    /**
     * Same output as renderErasedBitmap.
     */
    fun renderErased(bitmap: Bitmap): Bitmap = renderErasedBitmap(bitmap)
}
