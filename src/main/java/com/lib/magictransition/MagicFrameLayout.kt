/*
 * Hosts an image child and animates it in and out, either by moving a clipped frame between a
 * source rectangle and the image's visible bitmap area or by fading the whole layer. Adding a
 * MagicImageSurface child hooks it to an internal event listener. The first ready or
 * transition-end event starts the open animation, and dragging past the child's limit launches the
 * dismiss animation in the context's lifecycle scope. Both animations share one ValueAnimator
 * field, so starting one cancels the other. Each update listener gets this layout, and
 * dispatchDraw reads its alpha, clipFrame and transformMatrix to fade, or to clip and transform,
 * the children.
 */
package com.lib.magictransition

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lib.subscaleview.SubsamplingScaleImageView
import kotlinx.coroutines.launch

class MagicFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :

    FrameLayout(context, attrs, NO_FLAG) {

    init {
        // Turned off so the frame and the transformed child can draw outside their own bounds
        // while animating.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Passed to the frame animation as its open-side radius; it is read when an animation starts,
     * so a change affects only the next one.
     */
    var openFrameRadius = 0f
    var previewFrameRadius = 0f

    private val onImageEventListener = object : MagicImageViewListener {
        override fun onTransitionEnd() {
            // hasOpen makes the open step run once, on whichever of onTransitionEnd or onReady
            // comes first; if no animation can start, the open end callback runs at once.
            if (!hasOpen) {
                hasOpen = true
                if (!this@MagicFrameLayout.tryStartOpenAnimation()) {
                    doOnOpenEnd?.invoke()
                }
            }
        }

        override fun onReady() {
            if (!hasOpen) {
                hasOpen = true
                if (!this@MagicFrameLayout.tryStartOpenAnimation()) {
                    doOnOpenEnd?.invoke()
                }
            }
            imageEventListeners.forEach { it.onReady() }
        }

        override fun onLoadError(e: Exception) {
            imageEventListeners.forEach { it.onLoadError(e) }
        }

        override fun onRotationChanged(rotation: Int) {
            imageEventListeners.forEach { it.onRotationChanged(rotation) }
        }

        override fun onSingleDragging(scale: Float, fromGesture: Boolean) {
            // A limiter of zero or below counts as absent, and then drag events are not reported
            // at all.
            val limiter = imageView?.takeIf {
                it.getSingleDraggingMaxLimiter() > 0f
            }?.getSingleDraggingMaxLimiter()

            if (limiter != null) {
                // Example: limiter 0.5 and scale 0.25 give rate 0.5; scale 0.6 gives -0.2, and a
                // gesture at that scale starts the dismiss.
                val rate = 1 - (scale / limiter)
                onSingleDragging?.invoke(rate)
                if (scale > limiter && fromGesture) {
                    // Dragged past the limit: dismiss, or finish at once when no dismiss animation can run
                    (context as? LifecycleOwner)?.lifecycleScope?.launch {
                        if(!startDismissAnimation()){
                            doOnDismissEnd?.invoke()
                            // Reports full progress with isOpen false, the same as the end of a
                            // dismiss animation.
                            updateStaterProgress?.invoke(1F, false)
                        }
                    }
                } else {
                    if (fromGesture) onSingleDragging?.invoke(1F)
                }
            }
        }
    }

    var imageView: MagicImageSurface? = null

    /**
     * Only MagicImageSurface children are hooked; a later such child replaces imageView, and the
     * earlier one keeps its listener.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        (child as? MagicImageSurface)?.let {
            it.setImageEventMix(onImageEventListener)
            it.setHandleOutDraggingMaxLimiter(true)
            imageView = it
        }
    }

    private var animator: ValueAnimator? = null
    /**
     * Layer opacity from 0 to 1, read by dispatchDraw only while alphaTransition is set.
     */
    internal var alpha = 1f
    /**
     * Null means draw normally; it is set back to null when an open frame animation ends.
     */
    internal var clipFrame: RectF? = null
    var doOnOpenUpdate: ((percent: Float) -> Unit)? = null
    var doOnOpenStart: (() -> Unit)? = null
    var doOnOpenEnd: (() -> Unit)? = null
    var doOnDismissUpdate: ((percent: Float) -> Unit)? = null
    var doOnDismissStart: (() -> Unit)? = null
    var doOnDismissEnd: (() -> Unit)? = null
    internal var alphaTransition = false
    /**
     * Public, so owner code can clear it to let the next ready event open again.
     */
    var hasOpen = false

    var onSingleDragging: ((rate: Float) -> Unit)? = null

    /**
     * Suspends, so it can only be called from a coroutine, as startDismissAnimation does.
     */
    var onGetTargetArea: (suspend () -> TargetArea?)? = null

    /**
     * Returns the rectangle the open animation starts from; null or an empty rectangle skips the
     * open animation.
     */
    var onGetOpenFrame: (() -> RectF?)? = null

    var updateStaterProgress: ((progress: Float, isOpen: Boolean) -> Unit)? = null


    fun startAlphaTransition(isOpen: Boolean) {
        // Cancelling the old animator runs its end action, so its end callbacks fire before this
        // animation begins.
        animator?.takeIf { it.isRunning }?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(MagicAnimationUpdater(isOpen, this@MagicFrameLayout))
            duration = magicDuration
            interpolator = LinearInterpolator()
            // On cancel, ValueAnimator calls onAnimationCancel and then onAnimationEnd, so both
            // listeners fire; this flag lets the end action run only once.
            var ended = false
            fun endAction() {
                if (ended) return
                ended = true
                if (isOpen) {
                    doOnOpenEnd?.invoke()
                    // Clearing the open start and update callbacks means later open animations do
                    // not call them again.
                    doOnOpenStart = null
                    doOnOpenUpdate = null
                } else {
                    doOnDismissEnd?.invoke()
                }
                updateStaterProgress?.invoke(1F, isOpen)
            }
            addListener(AlphaStartListener(isOpen, this@MagicFrameLayout))
            addListener(EndActionListener { endAction() })
            addListener(CancelActionListener { endAction() })
        }
        animator?.start()
    }

    fun startAnimation(
        fromFrame: RectF,
        toFrame: RectF,
        isOpen: Boolean,
        itemView: View?
    ) {
        animator?.takeIf { it.isRunning }?.cancel()

        // Both radii are copied when the animation starts, so changing the properties
        // mid-animation has no effect on it.
        val streamerRecyclerListViewItemViewRadius = openFrameRadius
        val openStreamRecyclerViewItemViewRadius = previewFrameRadius

        // The image's visible frame: the target when opening and the source when dismissing.
        val lastFrame = if (isOpen) toFrame else fromFrame
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(
                FrameUpdateListener(
                    fromFrame,
                    toFrame,
                    this@MagicFrameLayout,
                    lastFrame,
                    streamerRecyclerListViewItemViewRadius,
                    openStreamRecyclerViewItemViewRadius,
                    isOpen
                )
            )
            interpolator = this@MagicFrameLayout.interpolator
            duration = magicDuration

            var ended = false
            fun endAction() {
                if (ended) return
                ended = true
                if (isOpen) {
                    clipFrame = null
                    doOnOpenEnd?.invoke()
                    doOnOpenStart = null
                    doOnOpenUpdate = null
                } else {
                    doOnDismissEnd?.invoke()
                    // Shows again the list item that startDismissAnimation hid, so the item
                    // returns once the frame reaches it.
                    itemView?.visibility = View.VISIBLE
                }
                updateStaterProgress?.invoke(1F, isOpen)
            }
            addListener(AnimationStartListener(isOpen, this@MagicFrameLayout))
            addListener(EndCallbackListener { endAction() })
            addListener(CancelActionListenerAlt { endAction() })
        }
        animator?.start()
    }

    private val imageEventListeners = ArrayList<SubsamplingScaleImageView.ImageEventListener>()

    private val interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)

    /**
     * Milliseconds, used by both the frame animation and the fade.
     */
    var magicDuration = 200L

    suspend fun startDismissAnimation(): Boolean {
        // A fade needs no geometry, so it always starts and reports success.
        if (alphaTransition) {
            startAlphaTransition(isOpen = false)
            return true
        }
        // The same child is needed both as a View, for its position, and as a MagicImageSurface,
        // for its bitmap frame.
        val imageView: View = imageView as? View ?: return false
        val mImageView = imageView as? MagicImageSurface ?: return false
        val fromFrame = mImageView.getBitmapVisibleFrame() ?: return false
        // Move the visible bitmap frame into this layout's coordinates
        val fromLeft = imageView.left + fromFrame.left
        val fromTop = imageView.top + fromFrame.top
        // width() and height() are evaluated before set() changes the rectangle. Example: child at
        // left 10, top 40 and frame (5, 20, 105, 220) become (15, 60, 115, 260).
        fromFrame.set(fromLeft, fromTop, fromFrame.width() + fromLeft, fromFrame.height() + fromTop)

        // Any false return here makes the drag handler finish the dismiss without animating.
        val targetArea = onGetTargetArea?.invoke() ?: return false

        val toFrame = targetArea.area ?: return false

        targetArea.itemView?.let {
            // Hidden only after both rectangles are known, so a failed lookup never leaves the
            // item invisible.
            it.visibility = View.INVISIBLE
        }

        startAnimation(fromFrame, toFrame, isOpen = false, targetArea.itemView)
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (alphaTransition) {
            // Converts 0..1 opacity to the 0..255 layer alpha; 0.5 gives 127 after truncation.
            val row = (alpha * 255).toInt()
            val layerCount = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), row)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(layerCount)
        } else {
            val clipFrame = clipFrame
            if (clipFrame == null) {
                super.dispatchDraw(canvas)
            } else if (!clipFrame.isEmpty) {
                // The path is reused on every frame, so it must be reset or rectangles would pile
                // up; zero radii make it a plain rectangle.
                clipPath.reset()
                clipPath.addRoundRect(clipFrame, 0f, 0f, Path.Direction.CCW)
                val wrapCount = canvas.save()
                canvas.clipPath(clipPath)
                try {
                    // The clip is applied before the matrix, so it stays in layout coordinates
                    // while the children are transformed.
                    canvas.concat(transformMatrix)
                    super.dispatchDraw(canvas)
                } finally {
                    // The finally block restores the canvas even if a child's drawing throws.
                    canvas.restoreToCount(wrapCount)
                }
            } else {
                // An empty clip frame draws the children with no clip and no matrix.
                super.dispatchDraw(canvas)
            }
        }
    }

    fun setThumb(thumb: Bitmap) {
        (imageView as? MagicImageView)?.setThumb(thumb)
    }

    internal val transformMatrix = Matrix()
    private val clipPath = Path()


    /**
     * Fires the open or dismiss start callback and reports progress 0 when the fade starts.
     */
    class AlphaStartListener(private val isOpen: Boolean, private val parent: MagicFrameLayout) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (isOpen) {
                parent.doOnOpenStart?.invoke()
            } else {
                parent.doOnDismissStart?.invoke()
            }
            parent.updateStaterProgress?.invoke(0F, isOpen)
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    /**
     * Runs the end action on normal completion; cancellation is handled by CancelActionListener.
     */
    class EndActionListener(private val action: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            action.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    class CancelActionListener(private val action: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            action.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    /**
     * Same start handling as AlphaStartListener, used for the frame animation.
     */
    class AnimationStartListener(
        private val isOpen: Boolean,
        private val parent: MagicFrameLayout
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (isOpen) {
                parent.doOnOpenStart?.invoke()
            } else {
                parent.doOnDismissStart?.invoke()
            }
            parent.updateStaterProgress?.invoke(0F, isOpen)
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    class EndCallbackListener(private val action: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            action.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    class CancelActionListenerAlt(private val action: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            action.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    companion object {

        /**
         * Returns false when there is no open-frame callback, the open frame is empty, there is no
         * image child, or its visible frame is missing or empty; the caller then runs doOnOpenEnd
         * at once.
         */
        internal fun MagicFrameLayout.tryStartOpenAnimation(): Boolean {
            if (alphaTransition) {
                startAlphaTransition(true)
                return true
            }
            return onGetOpenFrame?.invoke()?.let { _openFrame ->
                if (_openFrame.isEmpty) return@let false
                val layout = imageView as? View ?: return@let false
                val mImageView = imageView ?: return@let false
                val toFrame = mImageView.getBitmapVisibleFrame() ?: return@let false
                // Move the visible bitmap frame into this layout's coordinates
                val toLeft = layout.left + toFrame.left
                val toTop = layout.top + toFrame.top
                // Moves the visible bitmap frame into this layout's coordinates, as
                // startDismissAnimation does, so both ends of the animation share one coordinate
                // space.
                toFrame.set(toLeft, toTop, toFrame.width() + toLeft, toFrame.height() + toTop)
                if (toFrame.isEmpty) return@let false
                startAnimation(_openFrame, toFrame, isOpen = true, null)
                return@let true
            } ?: false
        }

        /**
         * Passed as the defStyleAttr argument, so no default style attribute is applied.
         */
        const val NO_FLAG = 0
    }
}
