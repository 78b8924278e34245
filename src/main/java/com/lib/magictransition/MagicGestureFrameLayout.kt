/*
 * Shows one child view through a scale, translate and rotate matrix that touch gestures and short
 * animations change. The gestures are one-finger pan, two-finger pinch with optional finger
 * rotation, double-tap-and-drag zoom, double-tap zoom steps and fling recentering. onTouchEvent
 * and the GestureDetector callbacks change the shared scale, translate and rotation fields, and
 * clampTranslate keeps translate within the content bounds. AnimationBuilder stores an
 * AnimationState, which dispatchDraw advances on each frame using ease. buildMatrix turns the
 * fields into the canvas matrix, and the source/view mapping helpers read the same fields.
 * translate stays null until resetToFit is first called, and until then most gesture and mapping
 * paths do nothing or return null.
 */
package com.lib.magictransition

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.selvovan.util.ViewFinder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Only subclasses can construct it. The MagicImageSurface members supply the visible frame and the
 * single-drag limiter.
 */
open class MagicGestureFrameLayout protected constructor(context: Context) : FrameLayout(context),
    MagicImageSurface {
    /**
     * Receives every touch once translate exists and handles double tap, fling and confirmed
     * single tap. setGestureDetector rebuilds it, and onDoubleTap also calls setGestureDetector.
     */
    private lateinit var gestureDetector: GestureDetector
    /**
     * Used only while translate is null, so a tap still reaches performClick before the layout has
     * a transform.
     */
    private lateinit var singleTapDetector: GestureDetector

    /**
     * Source point that sat under the two-finger midpoint when the pinch began; each pinch move
     * puts it back under the current midpoint.
     */
    private var startPoint: PointF? = null
    /**
     * View-space anchor: the pinch midpoint, the first finger position for a pan, or the
     * double-tap position for drag zoom.
     */
    private var midPoint: PointF? = null
    private var tempPoint: PointF? = null
    private var startSpan = 0f
    private var startAngle = 0f
    private var moved = false
    /**
     * -1 marks a fresh double tap. After the first drag step it holds the previous step's spanY,
     * or 0 right after a zoom re-base.
     */
    private var initialSpan = 0f
    /**
     * True from onDoubleTap until the next up event. While it is set, single-finger moves zoom
     * instead of pan.
     */
    private var doubleTapping = false
    /**
     * Set once a double-tap drag has zoomed while needAutoToCenter is on; on release it picks
     * animateToFit over the fixed double-tap zoom steps.
     */
    private var needsCenter = false
    /**
     * During a double-tap drag only its y is used: it holds the previous event's y, which tells
     * whether the finger moved down (zoom in) or up.
     */
    private var lastPoint: PointF? = null
    /**
     * Double-tap position in source coordinates; double-tap zoom animations centre on it.
     */
    private var centerTapPoint: PointF? = null
    private var downPoint: PointF? = null

    /**
     * Running animation, or null when idle. dispatchDraw advances it and clears it when finished,
     * and a touch clears it unless it is non-interruptible.
     */
    private var animation: AnimationState? = null
    /**
     * Scratch state shared by computeCenterTranslate and resetToFit; clampTranslate edits it in
     * place.
     */
    private var stateHolder: ScaleTranslateRotate? = null
    /**
     * Reused on every frame so dispatchDraw does not allocate a Matrix per draw.
     */
    private var drawMatrix: Matrix? = null
    /**
     * While true, resetState returns without clearing anything.
     */
    private var jumpReset = false
    /**
     * When true, dispatchDraw treats the running animation as finished on its next frame and stops
     * requesting frames.
     */
    var stopAnim = false

    /**
     * Highest pointer count seen in the current gesture. 0 makes ACTION_MOVE skip all pan/zoom
     * handling, which is how a drag is handed to the parent.
     */
    protected var maxPointers: Int = 0
    /**
     * Set by a pinch that actually zoomed; on single-finger release it triggers animateToFit and
     * the onScaleChanged report.
     */
    protected var scaleChanged: Boolean = false
    /**
     * Once set during a non-interruptible animation, it keeps swallowing touches until ACTION_UP
     * or ACTION_CANCEL.
     */
    protected var interceptLock: Boolean = false
    private var doubleTapZoomable: Boolean = false
    /**
     * Rounded rotation in degrees at the last reported change; used to compute the delta passed to
     * onRotationChanged.
     */
    protected var lastDegrees: Int = 0

    /**
     * Lets a pinch go below fullScale. Also enables resetToFit during pans, fling recentering, and
     * animateToFit after gestures.
     */
    var needAutoToCenter = false

    /**
     * Caps double-tap zoom. clampTranslate overwrites it with 10 times the clamped scale, and
     * setMinimumDpi overwrites it too.
     */
    var maxScale: Float = 0f

    /**
     * When positive, fullScale is multiplied by it except while init is true; double-tap release
     * returns to initScale if the scale is below it.
     */
    var minScaleFactor: Float = 0f

    /**
     * Upper bound applied to each pinch and double-tap-drag step.
     */
    var maxLimitScale: Float = 0f

    private var oneToOneZoomEnabled: Boolean = false

    var rotationEnabled: Boolean = false

    var fingerRotationEnabled: Boolean = false

    var debug: Boolean = false

    var onImageEventListener: OnImageEventListener? = null

    var doubleTapZoomScale: Float = 0f

    var scale: Float = 0f

    var sWidth: Int = 0

    var sHeight: Int = 0

    /**
     * Base orientation in degrees; -1 is treated as 0. Only 0, 90, 180 and 270 get the buildMatrix
     * offset.
     */
    var orientation: Int = 0

    private var pinchStartScale: Float = 0f

    /**
     * Radians, kept in [0, 2π) by setRotationInternal. Applied around the view centre after all
     * other transforms.
     */
    private var rotation = 0f
    private var cosRotation = 0.0
    private var sinRotation = 0.0

    /**
     * View-space offset applied after scale and orientation but before the view-centre rotation,
     * so finger deltas are rotated by -rotation before being added.
     */
    private var translate: PointF? = null
    private var startTranslate: PointF? = null
    private var lastTranslate: PointF? = null

    private var zoomed = false

    /**
     * Drag distance limit; a fling or release at or beyond it skips recentering when
     * handleOutDraggingMaxLimiter is on.
     */
    private var draggingMaxLimit = 0f

    private var handleOutDraggingMaxLimiter = false

    /**
     * Set to 0 on every pointer down; compared against draggingMaxLimit on fling and release and
     * passed to onScaleChanged.
     */
    var singleDragDistance = 0f

    /**
     * Rewritten by every read of fullScale with the plain fit scale, before minScaleFactor is
     * applied.
     */
    var initScale = 0f

    /**
     * True only inside a resetToFit that found translate null. It stops fullScale from applying
     * minScaleFactor and triggers centring and the originalMatrix snapshot.
     */
    var init = false

    /**
     * Copy of the last matrix built by dispatchDraw or resetToFit. getCurrentMatrix and
     * getCurrentImageRotation rebuild into it and fail until one of those has run.
     */
    private var currentMatrix: Matrix? = null

    /**
     * Snapshot of the matrix from the first resetToFit, the one that created translate.
     */
    var originalMatrix: Matrix? = null
        private set

    /**
     * Source point under the view centre, or null while translate is null; onSizeChanged uses that
     * null to tell whether the layout is set up.
     */
    private val center: PointF?
        get() {
            val cX = width / 2
            val cY = height / 2
            return viewToSourceInto(PointF(), cX.toFloat(), cY.toFloat())
        }

    /**
     * Scale at which the content fits inside the view, with width and height paired for the
     * snapped angle. Example: view 1080x1920, content 2000x1000 at 0° gives min(0.54, 1.92) =
     * 0.54; at 90° it gives min(1.08, 0.96) = 0.96.
     */
    private val fullScale: Float
        get() {
            val rightAngle: Double = rightAngle
            val fitScale: Float
            if (rightAngle % 360 == 0.0 || rightAngle % 180 == 0.0) {
                fitScale = min(
                    width.toFloat() / sWidth.toFloat(),
                    height.toFloat() / sHeight.toFloat()
                )
            } else {
                fitScale = min(
                    width.toFloat() / sHeight.toFloat(),
                    height.toFloat() / sWidth.toFloat()
                )
            }
            // Side effect: every read refreshes initScale, so getIsScale and the double-tap
            // fallback compare against the latest fit.
            initScale = fitScale
            return if (minScaleFactor > 0 && !init) fitScale * minScaleFactor else fitScale
        }

    /**
     * Maps orientation -1 to 0; every other value passes through.
     */
    private val requiredRotation: Int
        get() = if (orientation == -1) 0 else orientation

    /**
     * Current rotation plus the base orientation, in degrees, snapped by snapRotation.
     */
    private val rightAngle: Double
        get() = snapRotation(Math.toDegrees(rotation.toDouble()) + orientation)

    /**
     * With rotationEnabled, passes d / 90 to ViewFinder.round and multiplies the result by 90.
     * Without it, the result is only 0 or 360, split at 180.
     */
    fun snapRotation(d: Double): Double {
        return if (rotationEnabled) ViewFinder.round(d / 90f) * 90.0 else if (d > 180.0) 360.0 else 0.0
    }

    /**
     * Same fit computation as fullScale, but the width/height pairing is swapped in each branch,
     * and only multiples of 360 or exactly 180 take the first branch.
     */
    private val rotatedFullScale: Float
        get() {
            val rRotation: Double = rightAngle
            val scale: Float
            if (rRotation % 360 == 0.0 || rRotation == 180.0) {
                scale = kotlin.math.min(
                    width.toFloat() / sHeight.toFloat(),
                    height.toFloat() / sWidth.toFloat()
                )
            } else {
                scale = kotlin.math.min(
                    width.toFloat() / sWidth.toFloat(),
                    height.toFloat() / sHeight.toFloat()
                )
            }
            return scale
        }

    /**
     * Builds both detectors and replaces any previous ones. resetState calls it, onDoubleTap calls
     * it through initGestureDetector, and onTouchEvent calls it if a detector is still
     * uninitialised.
     */
    private fun setGestureDetector(context: Context) {
        val simpleOnGestureListener: GestureDetector.SimpleOnGestureListener =
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // Double tap on a set-up layout: capture the state that double-tap-drag zoom
                    // and the release handler need, and return false.
                    if (translate != null) {
                        initGestureDetector(this@MagicGestureFrameLayout, context)
                        midPoint = PointF(e.x, e.y)
                        startTranslate = PointF(translate!!.x, translate!!.y)
                        pinchStartScale = scale
                        doubleTapping = true
                        zoomed = true
                        // Sentinel telling the first drag move to take its spanY as the starting
                        // span.
                        initialSpan = -1f
                        centerTapPoint = viewToSourceInto(PointF(), midPoint!!.x, midPoint!!.y)
                        downPoint = PointF(e.x, e.y)
                        lastPoint = PointF(centerTapPoint!!.x, centerTapPoint!!.y)
                        needsCenter = false
                        return false
                    }
                    return onDoubleTapEvent(e)
                }

                // Recentres after a fling when needAutoToCenter is on, nothing is zoomed and the
                // drag limit is not hit. It fires only for moves over 50 px on an axis or
                // velocities over 500 on an axis.
                override fun onFling(downEvent: MotionEvent?, event: MotionEvent, sX: Float, sY: Float): Boolean {
                    if (downEvent == null) return false
                    val outOfLimit = getHandleOutDraggingMaxLimiter() && singleDragDistance >= getSingleDraggingMaxLimiter()
                    val movedFar = abs(downEvent.x - event.x) > 50 || abs(downEvent.y - event.y) > 50
                    val fastFling = abs(sX) > 500 || abs(sY) > 500
                    if (translate != null && !zoomed && needAutoToCenter && !outOfLimit && (movedFar || fastFling)) {
                        // Turns the fling velocity into the unrotated frame that translate lives
                        // in, then takes a quarter of it as a pixel offset. Example at rotation 0:
                        // sX = 2000 moves translate.x by 500.
                        val vx = ((sX * cosRotation) - (sY * -sinRotation)).toFloat() * 0.25f

                        val vy = ((sY * cosRotation) + (sX * -sinRotation)).toFloat() * 0.25f
                        val velocityPoint = PointF(
                            translate!!.x + vx,
                            translate!!.y + vy
                        )
                        // Source point that would sit under the view centre after that offset.
                        // Rotation is about the view centre, so it does not change which source
                        // point lies there.
                        val pointF = PointF(
                            (width / 2 - velocityPoint.x) / scale,
                            (height / 2 - velocityPoint.y) / scale
                        )
                        // Ease-out (easing 1) over 300 ms; startAnimation clamps the target
                        // through computeCenterTranslate.
                        val builder = AnimationBuilder(pointF)
                        builder.interruptible = true
                        builder.easing = 1
                        builder.duration = 300L
                        builder.startAnimation()
                        return true
                    }
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    this@MagicGestureFrameLayout.performClick()
                    return true
                }
            }
        val delegatingGestureListener = DelegatingGestureListener()
        delegatingGestureListener.listener = simpleOnGestureListener
        gestureDetector = GestureDetector(context, delegatingGestureListener)

        val simpleOnGestureListener2: GestureDetector.SimpleOnGestureListener =
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    this@MagicGestureFrameLayout.performClick()
                    return true
                }
            }
        // Only performs a click; no double-tap or fling handling.
        singleTapDetector = GestureDetector(context, simpleOnGestureListener2)
    }

    /**
     * Normalises to [0, 2π); for example -π/2 becomes 3π/2.
     */
    private fun setRotationInternal(rotation: Float) {
        this.rotation = rotation % (PI * 2).toFloat()
        if (this.rotation < 0) {
            this.rotation += (PI * 2).toFloat()
        }
        // cos and sin use the unnormalised argument, which gives the same values because both are
        // 2π-periodic.
        this.cosRotation = cos(rotation.toDouble())
        this.sinRotation = sin(rotation.toDouble())
    }

    /**
     * Animates to a snapped rotation. At or above the fit scale it keeps the scale and re-centres
     * on the current view-centre point. Below it, it animates to the fit scale centred on the
     * content middle.
     */
    fun animateToFit() {
        moved = false
        val rotation: Double = snapRotation(Math.toDegrees(this.rotation.toDouble()))
        val fullScale: Float = this.fullScale

        if (scale >= fullScale) {
            // Content larger than the view on both axes only needs a near-instant 10 ms clamp
            // instead of a 200 ms glide.
            val limited = height < sHeight * scale && width < sWidth * scale
            val vTranslate = PointF(width / 2f, height / 2f)
            val sCenter: PointF? = viewToSourceInto(PointF(), vTranslate.x, vTranslate.y)
            AnimationBuilder(sCenter!!, rotation).apply {
                duration = if (limited) 10L else 200L
                startAnimation()
            }
        } else {
            val sCenter = PointF(sWidth / 2f, sHeight / 2f)
            AnimationBuilder(sCenter, fullScale, rotation).startAnimation()
        }
    }


    /**
     * All four sizes must be positive; any Throwable while reading them counts as invalid.
     */
    fun hasValidSize(): Boolean {
        return try {
            width > 0 && height > 0 && sWidth > 0 && sHeight > 0
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Draws nothing, not even the children, until the view and content sizes are non-zero. Each
     * frame advances any animation, builds the matrix from the fields and concatenates it before
     * the children draw.
     */
    public final override fun dispatchDraw(canvas: Canvas) {
        if (sWidth != 0 && sHeight != 0 && width != 0 && height != 0) {
            if (!hasValidSize()) {
                return
            }
            animation?.let { anim ->
                if (anim.viewTarget == null) return@let

                // Remember the translation before this frame
                if (lastTranslate == null) {
                    lastTranslate = PointF(0f, 0f)
                }
                // Keeps lastTranslate as the translation before this frame's step.
                translate?.let { lastTranslate!!.set(it) }

                // Elapsed time, clamped to the duration
                val now = System.currentTimeMillis()
                val elapsedTime = now - anim.startTime
                // A frame after the duration, or stopAnim, completes the animation this frame.
                val finished = elapsedTime > anim.duration || stopAnim
                // Clamping makes the last frame pass exactly the duration, so ease returns the
                // exact end values.
                val et = elapsedTime.coerceAtMost(anim.duration)

                // Interpolate scale, view center and rotation
                scale = ease(
                    anim.easing, et, anim.startScale, anim.endScale - anim.startScale, anim.duration, anim.endScale
                )
                val vTranslateX =
                    ease(anim.easing, et, anim.viewTarget!!.x, anim.viewCenter!!.x - anim.viewTarget!!.x, anim.duration, anim.viewCenter!!.x)
                val vTranslateY =
                    ease(anim.easing, et, anim.viewTarget!!.y, anim.viewCenter!!.y - anim.viewTarget!!.y, anim.duration, anim.viewCenter!!.y)
                val rotation = ease(anim.easing, et, anim.startRotation, anim.endRotation - anim.startRotation, anim.duration, anim.endRotation)
                setRotationInternal(rotation)

                // Move the source target onto the interpolated view point
                val targetViewPoint = sourceToViewPoint(anim.sourceTarget!!)
                // Distance between where the source target currently lands and where it should be.
                // It is rotated by -rotation before being subtracted from translate, because
                // translate is applied before the view-centre rotation.
                val offsetX = targetViewPoint!!.x - vTranslateX
                val offsetY = targetViewPoint.y - vTranslateY
                translate!!.x -= (offsetX * cosRotation + offsetY * sinRotation).toFloat()
                translate!!.y -= (-offsetX * sinRotation + offsetY * cosRotation).toFloat()

                // Animation finished: report the rotation change
                if (finished) {
                    animation = null
                    val degrees = Math.toDegrees(this.rotation.toDouble()).roundToInt()
                    if (degrees != lastDegrees) {
                        // Maps wrap-around jumps to quarter turns. Example: lastDegrees 270,
                        // degrees 0 gives -270, which is reported as 90.
                        var delta = degrees - lastDegrees
                        when (delta) {
                            -270 -> {
                                delta = 90
                            }
                            270 -> {
                                delta = -90
                            }
                        }
                        onImageEventListener?.onRotationChanged(delta)
                        lastDegrees = degrees
                    }
                }

                // Keep animating
                if (!stopAnim) invalidate()
            }

            // Apply the current matrix to the canvas
            val matrix = drawMatrix ?: Matrix().also {
                drawMatrix = it
            }
            buildMatrix(matrix)
            // Copy kept so getCurrentMatrix can still work after drawMatrix is reset.
            currentMatrix = Matrix(matrix)
            canvas.concat(matrix)
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Clamps state.translate in place so the content covers the view or is centred in it. It also
     * raises state.scale to at least fullScale and sets maxScale to 10 times that scale.
     */
    fun clampTranslate(state: ScaleTranslateRotate) {
        val vTranslate = state.translate
        val scale = max(fullScale, state.scale).apply {
            maxScale = this * 10
        }
        val scaleWidth = displayWidth * scale
        val scaleHeight = displayHeight * scale
        val rotation = snapRotation(Math.toDegrees(this.rotation.toDouble()))

        if (rotation == 90.0 || rotation == 270.0) {
            // At 90°/270° the view-centre rotation swaps the axes, so the bounds are shifted by
            // half the height-width difference.
            vTranslate.x = max(vTranslate.x, width - scaleWidth + (height - width) / 2f)
            vTranslate.y = min(vTranslate.y, (height - width) / 2f)
        } else {
            vTranslate.x = max(vTranslate.x, width - scaleWidth)
            vTranslate.y = max(vTranslate.y, height - scaleHeight)
        }

        if (rotation == 90.0 || rotation == 270.0) {
            vTranslate.x = min(vTranslate.x, -(height - width) / 2f)
            vTranslate.y = max(vTranslate.y, (height - width) / 2f - scaleHeight + width)
        } else {
            // Upright example: width 1080, scaleWidth 2160 gives x in [-1080, 0]. With scaleWidth
            // 540 the lower bound 540 exceeds the upper bound 270, so x ends at 270, which centres
            // the content.
            val maxTx = max(0f, (width - scaleWidth) / 2)
            val maxTy = max(0f, (height - scaleHeight) / 2)
            vTranslate.x = min(vTranslate.x, maxTx)
            vTranslate.y = min(vTranslate.y, maxTy)
        }

        // At 90°/270°, content that reaches the view width but not its height has x fixed so that
        // it is centred.
        if ((rotation == 90.0 || rotation == 270.0) && (scaleWidth >= width || scaleHeight >= width) && scaleWidth < height) {
            vTranslate.x = -(scaleWidth - width) / 2f
        }

        state.scale = scale
    }

    /**
     * Reads scale, translate and rotation into stateHolder, clamps them and writes them back. If
     * translate was null it creates it, centres the content at the clamped scale and stores
     * originalMatrix.
     */
    fun resetToFit() {
        init = false
        if (translate == null) {
            init = true
            translate = PointF(0f, 0f)
        }
        if (stateHolder == null) {
            stateHolder = ScaleTranslateRotate(PointF(0F, 0F))
        }
        stateHolder?.apply {
            scale = this@MagicGestureFrameLayout.scale
            translate.set(this@MagicGestureFrameLayout.translate!!)
            rotation = this@MagicGestureFrameLayout.rotation
            // Clamping may raise the scale to fullScale, which is why scale is copied back below.
            clampTranslate(this)
            this@MagicGestureFrameLayout.scale = scale
            Log.e("jdoe", "---scale${this@MagicGestureFrameLayout.scale}")
            this@MagicGestureFrameLayout.translate!!.set(translate)
            this@MagicGestureFrameLayout.setRotationInternal(rotation)
            // First call only: computeCenterTranslate works on this same stateHolder, and its
            // result is copied into translate at once.
            if (init) {
                this@MagicGestureFrameLayout.translate!!.set(
                    this@MagicGestureFrameLayout.computeCenterTranslate(
                        (this@MagicGestureFrameLayout.displayWidth / 2).toFloat(),
                        (this@MagicGestureFrameLayout.displayHeight / 2).toFloat(),
                        scale
                    )
                )
            }
        }
        // Rebuilt here so currentMatrix exists before the first draw.
        val matrix = Matrix()
        buildMatrix(matrix)
        currentMatrix = matrix
        if (init)
            originalMatrix = Matrix(currentMatrix)
    }

    /**
     * Content rectangle in view pixels, with width and height swapped for 90/270 orientation. Only
     * scale and translate are applied, not rotation, and the edges are truncated to Int.
     */
    override fun getBitmapVisibleFrame(): RectF? {
        if (sWidth == 0 || sHeight == 0) return null
        val sRect: Rect = when (requiredRotation) {
            90, 270 -> Rect(0, 0, sHeight, sWidth)
            else -> Rect(0, 0, sWidth, sHeight)
        }
        val vRect = Rect()
        sourceRectToView(sRect, vRect)
        return RectF(vRect)
    }

    open fun getVisibleFrame(): RectF? {
        if (sWidth == 0 || sHeight == 0) return null
        val sRect: Rect = when (requiredRotation) {
            90, 270 -> Rect(0, 0, sHeight, sWidth)
            else -> Rect(0, 0, sWidth, sHeight)
        }

        val vRect = Rect()
        sourceRectToView(sRect, vRect)

        return RectF(vRect)
    }

    open fun getContentHeight(): Int {
        return sHeight
    }

    open fun getContentWidth(): Int {
        return sWidth
    }


    /**
     * For a rotation θ the matrix has scaleX = s·cosθ and skewX = -s·sinθ, so atan2 gives -θ.
     * Negating it returns θ in whole degrees within [-180, 180].
     */
    fun getCurrentImageRotation(): Float {
        buildMatrix(currentMatrix!!)
        val value = FloatArray(9)
        currentMatrix!!.getValues(value)
        val angInRadians = atan2(value[Matrix.MSKEW_X], value[Matrix.MSCALE_X])
        return -round(angInRadians.toDouble() * 180 / PI).toFloat()
    }

    fun getCurrentMatrix(): Matrix {
        buildMatrix(currentMatrix!!)
        return currentMatrix!!
    }

    open fun getHandleOutDraggingMaxLimiter(): Boolean {
        return handleOutDraggingMaxLimiter
    }

    /**
     * Compares against initScale, which changes on every fullScale read.
     */
    fun getIsScale(): Boolean {
        return (this.initScale != this.scale)
    }

    fun getIsScaleBig(): Boolean {
        return (this.initScale <= this.scale)
    }

    fun getIsZoom(): Boolean {
        return zoomed
    }

    /**
     * Clears all gesture, animation and transform state so the next resetToFit starts over, then
     * rebuilds the gesture detectors. It does nothing while jumpReset is true.
     */
    fun resetState() {
        if (jumpReset) return
        scale = 0f
        pinchStartScale = 0f
        rotation = 0f
        translate = null
        startTranslate = null
        lastTranslate = null
        zoomed = false
        moved = false
        doubleTapping = false
        maxPointers = 0
        startPoint = null
        midPoint = null
        tempPoint = null
        startSpan = 0f
        startAngle = 0f
        initialSpan = 0f
        needsCenter = false
        centerTapPoint = null
        lastPoint = null
        downPoint = null
        animation = null
        stateHolder = null
        drawMatrix = null
        setGestureDetector(context)
    }

    /**
     * Content height as the base orientation shows it: sWidth at 90/270, sHeight otherwise.
     */
    val displayHeight: Int
        get() {
            val requiredRotation = requiredRotation
            return if (requiredRotation == 90 || requiredRotation == 270) sWidth else sHeight
        }

    val displayWidth: Int
        get() {
            val requiredRotation = requiredRotation
            return if (requiredRotation == 90 || requiredRotation == 270) sHeight else sWidth
        }

    /**
     * Order matters: scale, orientation rotation about the origin, translate, the orientation
     * offset, and finally the free rotation about the view centre.
     */
    fun buildMatrix(matrix: Matrix) {
        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postRotate(requiredRotation.toFloat())
        translate?.let { matrix.postTranslate(it.x, it.y) }
        when (requiredRotation) {
            0 -> Unit
            // Rotating by 90 maps (x, y) to (-y, x), which puts content x in [-scale·sHeight, 0];
            // adding scale·sHeight brings it back to start at the translate origin. 180 and 270
            // shift the same way.
            90 -> matrix.postTranslate(scale * sHeight, 0f)
            180 -> matrix.postTranslate(scale * sWidth, scale * sHeight)
            270 -> matrix.postTranslate(0f, scale * sWidth)
        }
        // Rotate around the view center
        matrix.postRotate(
            Math.toDegrees(rotation.toDouble()).toFloat(),
            (width / 2).toFloat(),
            (height / 2).toFloat()
        )
    }

    fun sourceToViewPoint(sxy: PointF): PointF? {
        return sourceToViewInto(PointF(), sxy.x, sxy.y)
    }

    /**
     * Applies scale and translate, then the free rotation about the view centre; the base
     * orientation is not applied. Writes into point and returns it, or null while translate is
     * null.
     */
    fun sourceToViewInto(point: PointF, x: Float, y: Float): PointF? {
        if (translate == null) return null
        var px = sourceXToView(x)
        var py = sourceYToView(y)
        if (rotation == 0f) {
            point.set(px, py)
        } else {
            val cX = (width / 2).toFloat()
            val cY = (height / 2).toFloat()
            val rX = cX
            val rY = cY
            px -= rX
            py -= rY
            point.x = (px * cosRotation - py * sinRotation + rX).toFloat()
            point.y = (px * sinRotation + py * cosRotation + rY).toFloat()
        }
        return point
    }

    /**
     * Applies only scale and translate, without any rotation, and truncates each edge to Int.
     */
    fun sourceRectToView(sRect: Rect, vRect: Rect) {
        vRect.set(
            sourceXToView(sRect.left.toFloat()).toInt(),
            sourceYToView(sRect.top.toFloat()).toInt(),
            sourceXToView(sRect.right.toFloat()).toInt(),
            sourceYToView(sRect.bottom.toFloat()).toInt()
        )
    }

    /**
     * NaN while translate is null, so callers get NaN coordinates instead of an exception.
     */
    fun sourceXToView(x: Float): Float {
        if (translate == null) return Float.NaN
        return x * scale + translate!!.x
    }

    fun sourceYToView(y: Float): Float {
        if (translate == null) return Float.NaN
        return y * scale + translate!!.y
    }

    /**
     * Translation that puts the source point at the view centre at targetScale, after clamping.
     * The returned PointF is stateHolder's own, so a later call or resetToFit overwrites it;
     * callers must copy it first.
     */
    fun computeCenterTranslate(sourceX: Float, sourceY: Float, targetScale: Float): PointF {
        val cX = width / 2
        val cY = height / 2
        if (stateHolder == null)
            stateHolder = ScaleTranslateRotate(PointF(0F, 0F))
        stateHolder!!.scale = targetScale
        stateHolder!!.translate.set(cX - sourceX * targetScale, cY - sourceY * targetScale)
        clampTranslate(stateHolder!!)
        return stateHolder!!.translate
    }

    /**
     * Inverse of sourceToViewInto. It undoes scale and translate, then rotates by -rotation about
     * the source point under the view centre, which is where the view-centre rotation pivots in
     * source space.
     */
    fun viewToSourceInto(point: PointF, x: Float, y: Float): PointF? {
        if (translate == null) return null
        var px = (x - translate!!.x) / scale
        var py = (y - translate!!.y) / scale
        if (rotation == 0f) {
            point.set(px, py)
        } else {
            val sX = (width / 2 - translate!!.x) / scale
            val sY = (height / 2 - translate!!.y) / scale
            px -= sX
            py -= sY
            point.x = (px * cosRotation + py * sinRotation + sX).toFloat()
            point.y = (-px * sinRotation + py * cosRotation + sY).toFloat()
        }
        return point
    }


    fun setCenterTapPoint(center: PointF) {
        centerTapPoint = center
    }

    /**
     * Example: xdpi = ydpi = 480 and dpi 160 gives a double-tap scale of 3.0.
     */
    fun setDoubleTapZoomDpi(dpi: Int) {
        val metrics = resources.displayMetrics
        val averageDpi = (metrics.xdpi + metrics.ydpi) / 2
        doubleTapZoomScale = averageDpi / dpi
    }

    /**
     * Writes the companion field, so the threshold changes for every instance.
     */
    fun setTwentyDegrees(degrees: Double) {
        rotationThresholdRad = Math.toRadians(degrees)
    }

    /**
     * Same averaging as setDoubleTapZoomDpi, but the result becomes maxScale; clampTranslate
     * overwrites maxScale again later.
     */
    fun setMinimumDpi(dpi: Int) {
        val metrics = resources.displayMetrics
        val averageDpi = (metrics.xdpi + metrics.ydpi) / 2
        maxScale = averageDpi / dpi
    }

    fun setMinimumTileDpi(minimumTileDpi: Int) {
        val metrics = resources.displayMetrics
        val averageDpi = (metrics.xdpi + metrics.ydpi) / 2
        min(averageDpi, minimumTileDpi.toFloat())
        resetState()
        invalidate()
    }

    fun setMaxTileSize(maxPixels: Int) {

    }

    fun setJumpReset(jumpRest: Boolean) {
        jumpReset = jumpRest
    }

    fun setOneToOneZoomEnabled(enabled: Boolean) {
        oneToOneZoomEnabled = enabled
    }

    override fun getSingleDraggingMaxLimiter(): Float {
        return draggingMaxLimit
    }

    fun setDoubleTapZoomable(doubleTapZoomable: Boolean) {
        this.doubleTapZoomable = doubleTapZoomable
    }

    override fun setHandleOutDraggingMaxLimiter(handle: Boolean) {
        handleOutDraggingMaxLimiter = handle
    }

    override fun setImageEventMix(listener: MagicImageViewListener) {
        onImageEventListener = listener
    }

    open fun setSingleDraggingMaxLimiter(limit: Float) {
        draggingMaxLimit = limit
    }

    /**
     * Always intercepts, so every touch reaches this layout's onTouchEvent instead of the
     * children.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    /**
     * Takes the content size from the first child's measured size. If an already known size
     * changes, all gesture state is reset.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The content size is taken from the first child
        val child = if (childCount == 0) null else getChildAt(0)
        if (child != null) {
            val width = child.measuredWidth
            val height = child.measuredHeight
            if (sWidth > 0 && sHeight > 0 && (sWidth != width || sHeight != height)) {
                resetState()
            }
            sWidth = width
            sHeight = height
            if (hasValidSize()) {
                invalidate()
                requestLayout()
            }
        }
    }

    /**
     * Does nothing until translate exists (center is null before then); after that, a real size
     * change re-clamps through resetToFit.
     */
    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (center != null) {
            animation = null
            if (w != oldw || h != oldh) {
                resetToFit()
            }
        }
    }

    /**
     * Always returns true, so the layout keeps the gesture; handing a drag to the parent relies on
     * requestDisallowInterceptTouchEvent(false) instead.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return true

        // During non-interruptible anims, ignore all touch events
        if (animation != null && !animation!!.interruptible || interceptLock) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                zoomed = false
            }
            interceptLock = true
            parent?.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                interceptLock = false
            }
            return true
        } else {
            // Any touch cancels an interruptible animation and leaves the transform wherever the
            // last frame put it.
            animation = null
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                interceptLock = false
            }
        }

        if (!::gestureDetector.isInitialized || !::singleTapDetector.isInitialized) {
            setGestureDetector(context)
        }

        // Abort if not ready
        if (translate == null) {
            // Before setup only taps are detected.
            singleTapDetector.onTouchEvent(event)
            return true
        }

        // Detect flings, taps and double taps
        gestureDetector.onTouchEvent(event)
        if (startTranslate == null) {
            startTranslate = PointF(0f, 0f)
        }
        if (lastTranslate == null) {
            lastTranslate = PointF(0f, 0f)
        }
        if (startPoint == null) {
            startPoint = PointF(0f, 0f)
        }
        if (midPoint == null) {
            midPoint = PointF(0f, 0f)
        }
        if (tempPoint == null) {
            tempPoint = PointF(0f, 0f)
        }

        // Remember the translation before this event
        lastTranslate!!.set(translate!!)
        // On ACTION_UP this is 1; on a pointer-up it still counts the lifting finger, so it is 2
        // when one of two fingers leaves.
        val touchCount = event.pointerCount
        // Matches the raw action, so only pointer down/up events for pointer indices 0 and 1 match
        // here; events for other pointer indices go to the else branch.
        when (event.action) {
            MotionEvent.ACTION_POINTER_2_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
                animation = null
                parent?.requestDisallowInterceptTouchEvent(true)
                maxPointers = max(maxPointers, touchCount)
                singleDragDistance = 0f
                // Pinch start: record the span, the midpoint, the source point under it and, if
                // finger rotation is on, the finger angle.
                if (touchCount >= 2) {
                    pinchStartScale = scale
                    val distX = event.getX(0) - event.getX(1)
                    val distY = event.getY(0) - event.getY(1)
                    startSpan = sqrt((distX * distX + distY * distY).toDouble()).toFloat()
                    startTranslate!!.set(translate!!.x, translate!!.y)
                    midPoint!!.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                    viewToSourceInto(startPoint!!, midPoint!!.x, midPoint!!.y)
                    if (rotationEnabled && fingerRotationEnabled) {
                        startAngle =
                            atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(0) - event.getX(1)).toDouble()).toFloat()
                    }
                } else if (!doubleTapping) {
                    // During a double-tap drag the anchor set by onDoubleTap is kept.
                    startTranslate!!.set(translate!!.x, translate!!.y)
                    midPoint!!.set(event.getX(), event.getY())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                var consumed = false
                // 0 means the drag was handed to the parent or no down has been seen, so moves are
                // left to the superclass.
                if (maxPointers > 0) {
                    if (touchCount >= 2) {
                        if (rotationEnabled && fingerRotationEnabled) {
                            // Rotate once the finger angle has moved beyond the threshold
                            var angle =
                                atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(0) - event.getX(1)).toDouble()).toFloat()
                            // Brings the angle within π of startAngle so a crossing of ±π is not
                            // read as a full turn.
                            while (angle - startAngle > PI) {
                                angle -= (PI * 2).toFloat()
                            }
                            while (angle - startAngle < -PI) {
                                angle += (PI * 2).toFloat()
                            }
                            // Rotation trails the fingers by the threshold. Example with 20°:
                            // startAngle 0 and fingers at 30° give newAngle 10°, so the content
                            // rotates 10°; at 35° it rotates another 5°.
                            if (abs(startAngle.toDouble() - angle) > rotationThresholdRad) {
                                val newAngle: Float = if (startAngle - angle > 0) {
                                    angle + rotationThresholdRad.toFloat()
                                } else {
                                    angle - rotationThresholdRad.toFloat()
                                }
                                setRotationInternal(rotation + newAngle - startAngle)
                                // Reset start angle based on the angle which was within range
                                startAngle = newAngle
                                consumed = true
                            }
                        }
                        // Do zoom
                        val distX = event.getX(0) - event.getX(1)
                        val distY = event.getY(0) - event.getY(1)
                        val spanX =
                            sqrt((distX * distX + distY * distY).toDouble()).toFloat()
                        val lastX = (event.getX(1) + event.getX(0)) / 2
                        val lastY = (event.getY(1) + event.getY(0)) / 2
                        val dx = midPoint!!.x - lastX
                        val dy = midPoint!!.y - lastY
                        // A pinch starts only after the midpoint or span moves more than 5 px;
                        // once moved is set, every later move zooms.
                        if (sqrt((dx * dx + dy * dy).toDouble()).toFloat() > 5 || abs(spanX - startSpan) > 5 || moved) {
                            scaleChanged = true
                            zoomed = true
                            moved = true
                            // Scale follows the span ratio. Example: startSpan 200, span 300 and
                            // pinchStartScale 1.5 give 2.25 before the limits are applied.
                            val previousScale = scale
                            // Reading fullScale also refreshes initScale.
                            val fullScale = this.fullScale

                            // Calculate new scale
                            scale = spanX / startSpan * pinchStartScale

                            // Adjust to within limits
                            if (scale >= maxLimitScale) {
                                scale = maxLimitScale
                            }
                            if (scale < fullScale && !needAutoToCenter) {
                                scale = fullScale
                            }

                            // Translate start view point to current position, allowing for rotation
                            sourceToViewInto(tempPoint!!, startPoint!!.x, startPoint!!.y)
                            // View-space shift that brings startPoint back under the current
                            // midpoint; it is rotated by -rotation below because translate is
                            // applied before the view-centre rotation.
                            val translateX = lastX - tempPoint!!.x
                            val translateY = lastY - tempPoint!!.y
                            translate!!.x += (translateX * cosRotation - translateY * -sinRotation).toFloat()
                            translate!!.y += (translateY * cosRotation + translateX * -sinRotation).toFloat()

                            // Once the image grows to cover a side of the view, restart the pinch from here
                            if (previousScale * displayHeight < height && scale * displayHeight >= height
                                || previousScale * displayWidth < width && scale * displayWidth >= width
                            ) {
                                // When the content first covers a view side, the pinch baseline
                                // restarts at the current span, midpoint and scale.
                                midPoint!!.set(lastX, lastY)
                                if (translate != null) {
                                    startTranslate!!.set(translate!!)
                                }
                                pinchStartScale = scale
                                startSpan = spanX
                            }
                            consumed = true
                        }
                    } else if (doubleTapping) {
                        // Double tap and drag: zoom by the vertical distance from the tap
                        var dip = 0f
                        // Twice the vertical distance from the double-tap point.
                        val spanY = abs(downPoint!!.y - event.getY()) * 2
                        if (initialSpan == -1f) {
                            initialSpan = spanY
                        }
                        // Moving down zooms in and moving up zooms out; only the y of lastPoint is
                        // kept.
                        val increase = (event.getY() > lastPoint!!.y)
                        lastPoint!!.set(0f, event.getY())

                        // Calculate scale from ratio of initial span and current span
                        val spanDiff = abs(1 - spanY / initialSpan) * 0.5f
                        // Each step zooms by half the relative span change. Example: previous span
                        // 100, current 120 gives 0.1, so the scale is multiplied by 1.1 moving
                        // down or 0.9 moving up. Steps at or below 0.03 are ignored unless
                        // needsCenter is set.
                        if (spanDiff > 0.03f || needsCenter) {
                            if (needAutoToCenter)
                                needsCenter = true
                            var scaleMultiplier = 1f
                            // A previous span of 0 makes the ratio infinite or NaN; this guard
                            // keeps the multiplier at 1 for that step.
                            if (initialSpan > 0) {
                                scaleMultiplier = if (increase) scaleMultiplier + spanDiff else scaleMultiplier - spanDiff
                            }
                            // Calculate new scale and translate, adjusting start point to allow for pinch center
                            val previousScale = scale
                            scale = min(maxScale, this.scale * scaleMultiplier)
                            if (scale >= maxLimitScale) {
                                scale = maxLimitScale
                            }
                            // Keeps the double-tap anchor fixed while scaling: its offset from
                            // startTranslate is scaled by scale / pinchStartScale.
                            val distXNow = midPoint!!.x - startTranslate!!.x
                            val distYNow = midPoint!!.y - startTranslate!!.y
                            val newDistXNow = distXNow * (scale / pinchStartScale)
                            val newDistYNow = distYNow * (scale / pinchStartScale)
                            translate!!.x = midPoint!!.x - newDistXNow
                            translate!!.y = midPoint!!.y - newDistYNow

                            // Once the image grows to cover a side of the view, restart the zoom from here
                            if (previousScale * displayHeight < height && scale * displayHeight >= height
                                || previousScale * displayWidth < width && scale * displayWidth >= width
                            ) {
                                // When a view side first becomes covered, the zoom re-bases on the
                                // tap point's current view position and the current scale.
                                val vTranslate = sourceToViewPoint(centerTapPoint!!)
                                if (vTranslate != null) {
                                    midPoint!!.set(vTranslate)
                                }
                                startTranslate!!.set(translate!!)
                                pinchStartScale = scale
                            } else {
                                dip = spanY
                            }
                        } else {
                            dip = spanY
                        }
                        // Stores this step's span for the next comparison; after a re-base it
                        // stores 0.
                        initialSpan = dip
                        consumed = true
                    } else if (!zoomed) {
                        // One finger pan - translate the image
                        val dx = event.getX() - midPoint!!.x
                        val dy = event.getY() - midPoint!!.y
                        val ddx = abs(dx)
                        val ddy = abs(dy)
                        val panSlop = 0f * 3
                        if (ddx > panSlop || ddy > panSlop || moved) {
                            // Pan from the start of the drag, rotating the finger delta by
                            // -rotation into translate's frame.
                            translate!!.x = startTranslate!!.x + (dx * cosRotation - dy * -sinRotation).toFloat()
                            translate!!.y = startTranslate!!.y + (dy * cosRotation + dx * -sinRotation).toFloat()
                            val lastXTranslate = translate!!.x
                            val lastYTranslate = translate!!.y
                            val fullScale = this.fullScale
                            val normRotation = snapRotation(Math.toDegrees(rotation.toDouble()))
                            val distTranslateY = Math.toDegrees(
                                atan2(
                                    (translate!!.y - startTranslate!!.y).toDouble(),
                                    (translate!!.x - startTranslate!!.x).toDouble()
                                )
                            )
                            // Normalises the atan2 angle into [0, 360); for example -90 becomes
                            // 270 and 90 stays 90.
                            val differencey = 360.0 * ceil(-distTranslateY / 360.0) + distTranslateY
                            val alongPanAxis = if (normRotation == 90.0 || normRotation == 270.0) {
                                120.0 <= differencey && differencey <= 210.0 || 300.0 <= differencey && differencey <= 360.0
                                        || 0.0 <= differencey && differencey <= 70.0
                            } else {
                                30.0 <= differencey && differencey <= 150.0 || 210.0 <= differencey && differencey <= 330.0
                            }
                            if (alongPanAxis) {
                                scale.compareTo(fullScale)
                            }
                            // A pan that did not follow a zoom is clamped at once through
                            // resetToFit when auto-centring is on.
                            if (!scaleChanged && scale >= fullScale && needAutoToCenter) {
                                resetToFit()
                            }
                            // Whether clamping changed the translation on each axis
                            var atXOrigin = (lastXTranslate != translate!!.x)
                            var atYOrigin = (lastYTranslate != translate!!.y)
                            // At 90°/270° the view axes and translate axes are swapped, so the
                            // per-axis clamp flags are swapped too.
                            if (normRotation == 90.0 || normRotation == 270.0) {
                                val tmp = atXOrigin
                                atXOrigin = atYOrigin
                                atYOrigin = tmp
                            }
                            // A first drag blocked on its dominant axis, before anything has
                            // moved, is a candidate for the parent.
                            val xPan = atXOrigin && ddx > ddy && !moved
                            val yPan = atYOrigin && ddy > ddx && !moved

                            // Anything else marks the drag as moving. Once moved is set it stays a
                            // pan, and the parent never gets it.
                            if (!xPan && !yPan && (!atXOrigin || !atYOrigin || moved)) {
                                moved = true
                            } else if (ddx > panSlop && atXOrigin && ddx > ddy || ddy > panSlop && atYOrigin && ddy > ddx) {
                                // The image reached an edge: let the parent take the gesture
                                maxPointers = 0
                                parent?.requestDisallowInterceptTouchEvent(false)
                            }
                            consumed = true
                        }
                    }
                }
                if (consumed) {
                    invalidate()
                    return true
                }
                return super.onTouchEvent(event)
            }

            // Ends a double tap, a pinch or a pan, and starts any settle or zoom animation.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_POINTER_2_UP -> {
                if (doubleTapping) {
                    doubleTapping = false
                    // Make sure image hasn't gone outside limits
                    if (needsCenter) {
                        // Double-tap drag with auto-centring ends by settling back into bounds.
                        if (needAutoToCenter)
                            animateToFit()
                    } else if (doubleTapZoomable) {
                        val vCenterStart = centerTapPoint!!
                        val doubleTapScale = min(maxScale, doubleTapZoomScale)
                        // Zoom in when below 90% of the target, or at the fit scale. Example:
                        // target 3, scale 2.5 (≤ 2.7) zooms in; scale 2.8 goes back to initScale
                        // in the default branch.
                        val zoomIn = scale <= doubleTapScale * 0.9 || scale == fullScale
                        // Below the minimum fit, a double tap always returns to initScale first.
                        if (minScaleFactor != 0f && scale < initScale) {
                            AnimationBuilder(vCenterStart, initScale).startAnimation()
                        } else if (sWidth != sHeight && oneToOneZoomEnabled) {
                            var targetScale = doubleTapScale
                            if (!zoomIn || scale == 1.0f) targetScale = fullScale
                            if (scale == 1.0f) {
                                AnimationBuilder(vCenterStart, targetScale).startAnimation()
                            } else if (zoomIn) {
                                AnimationBuilder(vCenterStart, targetScale).startAnimation()
                            } else {
                                // Zoom to one-to-one
                                AnimationBuilder(vCenterStart, 1.0f).startAnimation()
                            }
                        } else {
                            // Zoom in, or back to the initial scale
                            var targetScale = if (zoomIn) doubleTapScale else initScale
                            AnimationBuilder(vCenterStart, targetScale).startAnimation()
                        }
                        invalidate()
                    }
                }
                // Single-finger release after a pinch settles into bounds unless the drag limit
                // was exceeded, and reports the drag distance.
                if (touchCount == 1 && scaleChanged) {
                    if (!getHandleOutDraggingMaxLimiter() || singleDragDistance < getSingleDraggingMaxLimiter())
                        if (needAutoToCenter)
                            animateToFit()
                    onImageEventListener?.onScaleChanged(singleDragDistance, true)
                }
                scaleChanged = false

                // If the user has zoomed or panned beyond bounds, fall back to animation to centre and zoom
                if (maxPointers > 0 && (zoomed || moved)) {
                    // Lifting one of two fingers settles at once when auto-centring is on.
                    if (touchCount == 2 && needAutoToCenter) {
                        animateToFit()
                        onImageEventListener?.onScaleChanged(0f, true)
                    } else {
                        if (touchCount == 1) {
                            zoomed = false
                        }
                        if (touchCount < 2) {
                            maxPointers = 0
                        }
                        moved = false
                    }
                    return true
                }
                // Full release without a tracked gesture clears the remaining gesture flags.
                if (touchCount == 1) {
                    zoomed = false
                    moved = false
                    maxPointers = 0
                }
            }

            else -> return super.onTouchEvent(event)
        }
        return true
    }

    companion object {
        const val NONE = 0

        /**
         * Interpolates from start by change over duration; elapsed equal to duration returns
         * result unchanged, so the last frame lands exactly on the end value.
         */
        @JvmStatic
        fun ease(type: Int, elapsed: Long, start: Float, change: Float, duration: Long, result: Float): Float {
            var result = result
            if (elapsed != duration) {
                // Quadratic ease-out: at half the duration with change 10 and start 0, it gives
                // (0.5 - 2)·(-10·0.5) = 7.5.
                if (type == 1) {
                    val fraction = elapsed.toFloat() / duration
                    result = (fraction - 2) * (-change * fraction) + start
                } else {
                    // Any other type is quadratic ease-in-out. With duration 200, elapsed 50 gives
                    // t 0.5 and 12.5% of change; elapsed 150 gives 87.5% of change.
                    val t = (elapsed / (duration / 2.0f))
                    result = if (t < 1.0f) {
                        (change / 2.0f * t * t + start)
                    } else {
                        val t2 = (t - 1.0f)
                        ((t2 - 2) * t2 - 1) * (-change / 2.0f) + start
                    }
                }
            }
            return result
        }

        /**
         * Shared by every instance; setTwentyDegrees changes it for all of them.
         */
        @JvmField
        var rotationThresholdRad: Double = Math.toRadians(20.0)

        @JvmStatic
        fun refreshCenter(layout: MagicGestureFrameLayout) {
            layout.center
        }

        @JvmStatic
        fun initGestureDetector(instance: MagicGestureFrameLayout, context: Context) {
            instance.setGestureDetector(context)
        }
    }

    /**
     * Collects a target source point, an end scale and an end rotation, then turns them into the
     * AnimationState that dispatchDraw plays.
     */
    inner class AnimationBuilder {

        /**
         * Defaults to the current rotation, so constructors without a rotation keep it unchanged.
         */
        var rotation: Float = this@MagicGestureFrameLayout.rotation
        var targetCenter: PointF? = null
        val startScale: Float

        var duration: Long = 200
        var interruptible: Boolean = false
        var easing: Int = 2

        constructor(targetCenter: PointF) {
            this.targetCenter = targetCenter
            this.startScale = this@MagicGestureFrameLayout.scale
        }

        /**
         * The startScale argument is the scale the animation ends at.
         */
        constructor(targetCenter: PointF, startScale: Float) {
            this.targetCenter = targetCenter
            this.startScale = startScale
        }

        /**
         * The rotation argument is in degrees and is stored in radians.
         */
        constructor(targetCenter: PointF, startScale: Float, startRotation: Double) {
            this.targetCenter = targetCenter
            this.startScale = startScale
            this.rotation = Math.toRadians(startRotation).toFloat()
        }

        constructor(targetCenter: PointF, startRotation: Double) {
            this.targetCenter = targetCenter
            this.startScale = this@MagicGestureFrameLayout.scale
            this.rotation = Math.toRadians(startRotation).toFloat()
        }

        /**
         * Clamps the target so the end state stays within bounds, then records the start values
         * from the current fields and the end values from this builder.
         */
        fun startAnimation() {
            val finalScale = startScale

            // Clamp the target center
            val cX = (width / 2)
            val cY = (height / 2)
            val sX = targetCenter!!.x
            val sY = targetCenter!!.y
            targetCenter = PointF()
            val none = NONE
            val targetScale = finalScale
            // Translation that centres the target at the end scale; it is read at once because it
            // belongs to stateHolder.
            val vxy =
                computeCenterTranslate(sX, sY, targetScale)
            // Source point that will actually sit under the view centre after clamping; near an
            // edge it differs from the requested point.
            targetCenter!!.set(
                (width / 2 - vxy.x) / targetScale,
                (height / 2 - vxy.y) / targetScale
            )

            // Set state
            val anim = AnimationState()
            // These defaults are replaced below by the builder's duration, interruptible flag and
            // easing.
            anim.duration = 200L
            anim.interruptible = true
            anim.easing = 2
            anim.startTime = System.currentTimeMillis()
            anim.startScale = scale
            anim.endScale = targetScale
            anim.startRotation = this@MagicGestureFrameLayout.rotation
            anim.endRotation = rotation
            anim.startTime = System.currentTimeMillis()
            refreshCenter(this@MagicGestureFrameLayout)
            anim.sourceTarget = targetCenter
            // Current view position of the target; dispatchDraw moves it from here toward
            // viewCenter.
            anim.viewTarget = sourceToViewPoint(targetCenter!!)
            anim.viewCenter = PointF(cX.toFloat(), cY.toFloat())
            anim.startTime = System.currentTimeMillis()
            animation = anim

            //set properties
            animation!!.duration = duration
            animation!!.interruptible = interruptible
            animation!!.easing = easing
            invalidate()
        }
    }

    /**
     * Receives quarter-turn rotation deltas when an animation finishes, and scale reports after
     * gestures.
     */
    interface OnImageEventListener {
        fun onRotationChanged(state: Int)
        fun onScaleChanged(scale: Float, isZoomIn: Boolean)
    }

    /**
     * Data for one animation run; startTime and duration are milliseconds from
     * System.currentTimeMillis.
     */
    class AnimationState {
        var startScale: Float = 0f
        var endScale: Float = 0f
        var startRotation: Float = 0f
        var endRotation: Float = 0f
        var sourceTarget: PointF? = null
        var viewTarget: PointF? = null
        var viewCenter: PointF? = null
        var duration: Long = 0
        var interruptible: Boolean = false
        var easing: Int = 0
        var startTime: Long = 0
    }

    /**
     * Mutable scale, translation and rotation bundle that clampTranslate edits in place.
     */
    class ScaleTranslateRotate(translate: PointF) {
        var scale: Float = 0f
        var rotation: Float = 0f
        val translate: PointF

        init {
            this.translate = translate
        }

        override fun toString(): String {
            return "ScaleTranslateRotate(scale=" + scale + ", vTranslate=" + this.translate + ", rotate=" + this.rotation + ")"
        }

        /**
         * Float.compareTo makes NaN equal to NaN and treats 0.0 and -0.0 as different.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScaleTranslateRotate) return false

            if (scale.compareTo(other.scale) != 0) return false
            if (translate != other.translate) return false
            if (rotation.compareTo(other.rotation) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = scale.hashCode()
            result = 31 * result + translate.hashCode()
            result = 31 * result + rotation.hashCode()
            return result
        }
    }

}
