/*
 * Keeps the transform state of the perspective crop screen and turns it into a Matrix for drawing
 * a bitmap. setBitmap installs the source and clears the cached base matrix. setCropBounds must
 * follow it: it fixes the crop rect, scales the stroke width on its first call, sets the starting
 * perspectiveMatrix, and may swap in a downscaled copy built on a background dispatcher. draw
 * combines the view mapping with perspectiveMatrix on every frame. animateToFit and the listener
 * classes animate perspectiveMatrix back to the base matrix and raise or clear animating. drawTo
 * renders the full-size original into another bitmap.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective

import app.dispatch9.ActionInvoker3
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.util.Log
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import com.lanbetec.photoeditor.croprotateperspective.CropView
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import app.media.query.MultiActionLambda
import app.matrix.animateMatrix
import app.matrix.copyMatrix

/**
 * 透视变换控制器。
 *
 * 负责位图在透视矩阵下的绘制，以及平移/旋转/翻转复位动画。
 */
internal class PerspectiveController(context: Context, val cropView: CropView) {

    /** 矩阵动画是否正在执行 */
    @JvmField
    var animating: Boolean = false

    var animator: ValueAnimator? = null

    /** 生成显示位图的协程任务 */
    var job: Job? = null

    /** 当前显示位图与原始位图 */
    @set:JvmName("setBitmapValue")
    var bitmap: Bitmap? = null
    /**
     * Full-size source. bitmap is either this same object or a downscaled copy that the controller
     * owns and that setBitmap recycles.
     */
    var originalBitmap: Bitmap? = null

    /** 缓存的基础矩阵，避免重复计算 */
    private var cachedMatrix: Matrix? = null

    /**
     * User translation passed to the perspective helper; any non-zero value sends animateToFit
     * down its AnimatorSet path.
     */
    var translateX: Float = 0f
    var translateY: Float = 0f

    /** 是否已完成首次裁剪区域设置 */
    var ready: Boolean = false

    /** 当前透视矩阵 */
    @JvmField
    var perspectiveMatrix: Matrix = Matrix()

    /** 基础矩阵快照 */
    @JvmField
    var savedMatrix: Matrix = Matrix()

    private val rotateMatrix = Matrix()

    private val inverseMatrix = Matrix()

    /** 适配目标矩形 */
    private var targetRect = RectF()

    /** 显示位图的宽度 */
    var bitmapWidth: Int = 0

    /** 可用最大宽度 */
    var maxWidth: Float = 0f

    /** 可用最大高度 */
    var maxHeight: Float = 0f

    /** 适配缩放比 */
    var fitScale: Float = 1f

    /**
     * User zoom; ModeAnimatorUpdateListener blends it toward 1 as progress falls.
     */
    var scale: Float = 1.0f

    /** 基础角度 */
    var baseRotation: Float = 0f

    /** 当前用户累积旋转角度（度） */
    var rotation: Float = 0f

    /** 是否水平/垂直翻转 */
    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false

    /** 缩放旋转动画使用的矩阵 */
    val scaledMatrix = Matrix()

    /** 裁剪区域 */
    var cropRect: RectF = RectF()

    /** 描边宽度 */
    var strokeWidth: Float
    /**
     * Stroke paint; after the first setCropBounds call its width is strokeWidth rounded up.
     */
    private val borderPaint: Paint = Paint()

    /**
     * Main.immediate runs launched work on the main thread without posting when already there;
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private val bitmapPaint = Paint(3 or 4)

    // ==================== 矩阵计算缓存（避免每次 allocate） ====================
    /** 位图边界 */
    private val bitmapBounds: RectF = RectF()

    /**
     * Scratch matrices written only by draw; their contents mean nothing between calls.
     */
    private val inverseBitmapMatrix = Matrix()
    private val viewBitmapMatrix = Matrix()
    private val tempMatrix = Matrix()
    /**
     * setBitmap sets this to move the bitmap centre to the origin; draw applies it before any
     * other step.
     */
    private val translateMatrix = Matrix()

    private val corners = FloatArray(8)

    // ==================== 渲染（画布） ====================

    fun draw(canvas: Canvas) {
        // Nothing is drawn until a valid bitmap is set.
        val b = bitmap
        if (b == null || !BitmapMatrixHelper.isBitmapValid(b)) {
            return
        }

        // 使用缓存矩阵避免每次 allocate
        if (!cropView.bitmapMatrixOriginal.invert(inverseBitmapMatrix)) {
            // A singular bitmapMatrixOriginal has no inverse, so nothing is drawn this frame.
            return
        }
        // Points go through translateMatrix first, then perspectiveMatrix, then the inverse of
        // bitmapMatrixOriginal, then the current bitmapMatrix, so the image follows the crop view
        // as it moves.
        viewBitmapMatrix.setConcat(cropView.bitmapMatrix, inverseBitmapMatrix)
        tempMatrix.setConcat(viewBitmapMatrix, perspectiveMatrix)
        tempMatrix.preConcat(translateMatrix)
        // A failing drawBitmap, for example on a recycled bitmap, is logged instead of ending the
        // draw pass.
        try {
            canvas.drawBitmap(b, tempMatrix, bitmapPaint)
        } catch (e: Throwable) {
            Log.e("Perspective", "drawBitmap failed", e)
        }
    }

    /**
     * 是否有变换（基础旋转 / 用户旋转 / 翻转 / 平移都算）
     */
    fun hasTransform(): Boolean {
        // Uses the remainder, so 360 or -720 count as no rotation while -90 counts; scale is not
        // checked.
        return rotation % 360f != 0f ||
                baseRotation % 360f != 0f ||
                flipHorizontal || flipVertical ||
                translateX != 0f || translateY != 0f
    }

    fun setCropBounds(rect: RectF, cropRectRef: RectF) {
        // Does nothing until setBitmap has supplied a valid bitmap.
        if (!BitmapMatrixHelper.isBitmapValid(bitmap)) return
        // Keeps the caller's rect object, not a copy, so later changes to it show through.
        cropRect = rect
        val srcBmp = originalBitmap
        // 仍在显示原始位图时，按裁剪区域的最大边长异步生成显示位图
        if (srcBmp != null && bitmap == srcBmp && !(rect.width() <= 0f) && !(rect.height() <= 0f)) {
            val domainMaxScale = max(rect.width(), rect.height())
            // Example: a 700x350 crop gives maxSize 1000, and a 4000x3000 source gets ratio 0.25
            // and a 1000x750 copy; a source no larger than maxSize gives a ratio of at least 1 and
            // is kept.
            val maxSize = domainMaxScale / 0.7f
            // Only the latest downscale request may finish.
            job?.cancel(null)
            job = scope.launch {
                val ratio = maxSize / max(srcBmp.width, srcBmp.height)
                if (ratio >= 1f) return@launch
                // The scaling runs on Dispatchers.Default and then resumes on the main thread.
                val displayBitmap = withContext(Dispatchers.Default) {
                    Bitmap.createScaledBitmap(
                        srcBmp,
                        max(1, (srcBmp.width * ratio).toInt()),
                        max(1, (srcBmp.height * ratio).toInt()),
                        true
                    )
                }
                // setBitmap may have replaced the bitmap while scaling ran; the copy is then
                // recycled instead of shown.
                if (bitmap !== srcBmp) {
                    displayBitmap.recycle()
                    return@launch
                }
                bitmap = displayBitmap
                cropView.invalidate()
            }
        }

        // 描边宽度按位图到可用区域的缩放比适配
        val w = bitmap!!.width
        bitmapWidth = w
        val h = bitmap!!.height
        // Example: maxWidth 1080, maxHeight 1500 and a 2160x2000 bitmap give min(0.5, 0.75) = 0.5,
        // which halves the stroke.
        val medScale = min(
            maxWidth * 1.0 / w * 1.0f,
            (maxHeight * 1.0f / h * 1.0f).toDouble()
        )
        // 只有首次设置裁剪区域时才缩放描边
        if (!ready) {
            strokeWidth *= medScale.toFloat()
            // The paint width is rounded up, so 1.5 becomes 2 while strokeWidth keeps 1.5.
            borderPaint.strokeWidth = ceil(strokeWidth.toDouble()).toFloat()
        }

        // 以位图中心为原点的四个角点
        val hw = bitmapBounds.width() / 2f
        val hh = bitmapBounds.height() / 2f
        corners[0] = -hw
        corners[1] = -hh
        corners[2] = hw
        corners[3] = -hh
        corners[4] = hw
        corners[5] = hh
        corners[6] = -hw
        corners[7] = hh
        ready = true
        // Stores the reference; computeFitMatrix reads this rect's size at the time it runs.
        targetRect = cropRectRef
        // Each field gets its own copy, so editing perspectiveMatrix in place leaves savedMatrix
        // unchanged.
        perspectiveMatrix = getBaseMatrix()
        savedMatrix = getBaseMatrix()
    }

    /**
     * Builds the base matrix for cropRect, with no translation or rotation, once, then returns a
     * fresh copy on each call so callers can change it freely; only setBitmap clears the cache.
     */
    fun getBaseMatrix(): Matrix {
        return cachedMatrix?.let { Matrix(it) }
            ?: BitmapMatrixHelper.createPerspectiveMatrix(
                bitmap,
                0f,
                0f,
                cropRect,
                0f
            ).also { cachedMatrix = Matrix(it) }
                .let { Matrix(it) }

    }

    /**
     * 计算使旋转后的裁剪区域适配目标矩形的矩阵，并更新 fitScale。
     */
    fun computeFitMatrix(): Matrix {
        val fitRotate = Matrix()
        val fitViewRect = RectF()
        // Rotating about the origin still gives the correct bounding size, and only that size is
        // used.
        fitRotate.postRotate(rotation)
        fitRotate.mapRect(fitViewRect, cropRect)

        // Example: a 400x300 crop at 90 degrees bounds to 300x400, and a 600x600 target gives
        // min(2, 1.5) = 1.5; an empty crop divides by zero.
        fitScale = min(
            targetRect.width() / fitViewRect.width(),
            targetRect.height() / fitViewRect.height()
        )
        val scaledCropRect = RectF(cropRect)
        val scaleMatrix = Matrix()
        scaleMatrix.postScale(
            fitScale,
            fitScale,
            cropRect.centerX(),
            cropRect.centerY()
        )
        scaleMatrix.mapRect(scaledCropRect)

        val fitMatrix = copyMatrix(
            Matrix(
                BitmapMatrixHelper.createPerspectiveMatrix(
                    bitmap,
                    translateX,
                    translateY,
                    scaledCropRect,
                    0f
                )
            )
        )
        fitMatrix.postConcat(copyMatrix(inverseMatrix))
        return fitMatrix
    }

    /**
     * Returns an animation that takes perspectiveMatrix back to the base matrix; when nothing is
     * transformed it calls onComplete at once and returns null. onRender is passed on as the
     * per-frame callback.
     */
    fun animateToFit(
        onComplete: () -> Unit,
        onRender: () -> Unit
    ): AnimatorSet? {
        if (translateX != 0f || translateY != 0f) {
            // 存在平移时，由 ModeAnimatorUpdateListener 逐帧回到基础矩阵
            val modeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                addUpdateListener(
                    ModeAnimatorUpdateListener(0, this@PerspectiveController, onRender)
                )
            }
            // The set is returned unstarted, so the caller must start it.
            return AnimatorSet().apply {
                play(modeAnimator)
                interpolator = AccelerateDecelerateInterpolator()
                duration = 300
                addListener(StartFlagListener(this@PerspectiveController))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    // End and cancel both reset the matrices to fresh base copies, clear animating
                    // and call onComplete.
                    override fun onAnimationEnd(animation: Animator) {
                        perspectiveMatrix = getBaseMatrix()
                        savedMatrix = getBaseMatrix()
                        animating = false
                        onComplete()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                        perspectiveMatrix = getBaseMatrix()
                        savedMatrix = getBaseMatrix()
                        animating = false
                        onComplete()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
        } else {
            // Without translation, any flips are applied to perspectiveMatrix in place, and the
            // animation starts from that result.
            if (hasTransform()) {
                if (flipHorizontal) perspectiveMatrix.postScale(
                    -1f,
                    1f,
                    cropRect.centerX(),
                    cropRect.centerY()
                )
                if (flipVertical) perspectiveMatrix.postScale(
                    1f,
                    -1f,
                    cropRect.centerX(),
                    cropRect.centerY()
                )

                // 从当前矩阵动画回到基础矩阵
                return animateMatrix(
                    perspectiveMatrix,
                    getBaseMatrix(),
                    Point(
                        cropRect.centerX().toInt(),
                        cropRect.centerY().toInt()
                    ),
                    MultiActionLambda(8, this, onRender),
                    { ActionInvoker3(2, this, onComplete).invoke() },
                ).also {
                    it.addListener(StartFlagListener(this))
                }
            } else {
                // With nothing to undo, completion is reported synchronously and no animator is
                // created.
                onComplete()
                return null
            }
        }
    }

    /**
     * Draws the full-size original into the given bitmap, using a matrix built for the whole
     * bitmap rect and the current translation, with no crop rect or rotation; it does nothing if
     * the original is missing or invalid.
     */
    fun drawTo(canvas: Bitmap) {
        // 用原始位图按当前平移参数绘制到目标位图
        val orig = originalBitmap
        if (orig == null || !BitmapMatrixHelper.isBitmapValid(orig)) return
        // The canvas writes straight into the argument, which must be mutable.
        val to = Canvas(canvas)
        to.concat(
            BitmapMatrixHelper.createPerspectiveMatrix(
                orig,
                translateX,
                translateY,
                RectF(
                    0f,
                    0f,
                    orig.width.toFloat(),
                    orig.height.toFloat()
                ),
                0f
            )
        )
        // 使位图中心位于原点
        to.drawBitmap(
            orig,
            -orig.width / 2f,
            -orig.height / 2f,
            bitmapPaint
        )
    }


    fun setBitmap(bitmapToUse: Bitmap?) {
        try {
            // Stops any pending downscale of the previous source.
            job?.cancel(null)
            // 回收上一个非原始的显示位图
            val prev = bitmap
            // This check runs before originalBitmap is overwritten, so only the controller's own
            // downscaled copy is recycled, never the caller's bitmap.
            if (prev != null && prev != originalBitmap && !prev.isRecycled) {
                prev.recycle()
            }
            // Forces getBaseMatrix to rebuild for the new bitmap.
            cachedMatrix = null
            originalBitmap = bitmapToUse
            bitmap = bitmapToUse
            // A null or invalid input still replaces both fields but leaves the bounds and
            // translateMatrix unchanged.
            if (bitmapToUse != null && BitmapMatrixHelper.isBitmapValid(bitmapToUse)) {
                bitmapBounds.set(0f, 0f, bitmap!!.width.toFloat(), bitmap!!.height.toFloat())
                // 将位图中心平移到原点
                translateMatrix.setTranslate(
                    -bitmap!!.width / 2f,
                    -bitmap!!.height / 2f
                )
            }
        } catch (e: Throwable) {
            // Any failure is printed and swallowed, which can leave the fields only partly
            // updated.
            e.printStackTrace()
        }
    }

    init {
        borderPaint.color = -0x1
        borderPaint.style = Paint.Style.STROKE
        // strokeWidth is truncated to whole pixels, so 2.625 becomes 2; setCropBounds later scales
        // it once.
        strokeWidth = TypedValue.applyDimension(
            1,
            1f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        borderPaint.strokeWidth = strokeWidth
    }
}
