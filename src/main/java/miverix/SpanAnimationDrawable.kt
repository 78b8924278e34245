/*
 * Paints a transition between two AnimationState snapshots. Each item's rectangle is interpolated
 * by progress between its start and end positions, and the item's bitmap is drawn center-cropped
 * into that rectangle. animateTo drives progress with a ValueAnimator: FractionUpdateListener
 * writes progress and invalidates, and StateAnimatorListener hides the end state's visible views
 * during the run, then shows them and calls reset on end or cancel. The ready flag lets
 * cancelAnimation end an animator without that end callback clearing the states.
 */
package miverix

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.story2.AnimationState
import app.media.query.SwitchFunction
import com.elnerex.spananimation.SpanAnimationValues
import gallery.photogallery.pictures.vault.album.R

class SpanAnimationDrawable(context: Context) : Drawable() {
    private val bounds = RectF()
    private val clipPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.span_animation_item_radius)
    private val duration = 400L
    /**
     * While this is false, reset returns without clearing anything; only cancelAnimation sets it
     * to false, and only around its animator.end() call.
     */
    private var ready = true
    var initialSpanState: AnimationState<*, *, *>? = null
    var endSpanState: AnimationState<*, *, *>? = null
    /**
     * -1 means no transition is in progress; draw clamps progress into 0..1, so -1 paints the same
     * as 0.
     */
    var progress = -1f
    var animator: ValueAnimator? = null
    var animatorCallback: ((Animator) -> Unit)? = null
    private val startInterpolator = DecelerateInterpolator()
    private val endInterpolator = DecelerateInterpolator()
    /**
     * Called for each item on every frame with the item's view; a non-null Bitmap result replaces
     * the stored bitmap for that frame.
     */
    var bitmapProvider: SwitchFunction? = null

    fun reset() {
        if (!ready) return
        initialSpanState?.apply { (values as SpanAnimationValues).clear() }
        endSpanState?.apply { (values as SpanAnimationValues).clear() }
        initialSpanState = null
        endSpanState = null
        progress = -1f
        bounds.setEmpty()
        animator = null
    }

    /**
     * Moves progress toward 1 when opening or toward 0 when closing, either at once or animated
     * from the current progress; onEnd runs when the move finishes, and nothing happens unless
     * both states are set.
     */
    fun animateTo(isOpening: Boolean, onEnd: ScrollRestorer?, animated: Boolean) {
        if (initialSpanState == null || endSpanState == null) return
        // Read before cancelAnimation, because ending the old animator pushes its final value into
        // progress through FractionUpdateListener.
        val startProgress = progress
        // Passing false stops the old run's end callback from resetting the states that this call
        // still needs.
        cancelAnimation(false)
        if (!animated) {
            progress = if (isOpening) 1f else 0f
            setViewsVisible(true)
            reset()
            onEnd?.invoke()
        } else {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener(FractionUpdateListener(this))
            animator.addListener(StateAnimatorListener(this))
            run {
                try {
                    animator.interpolator = endInterpolator
                } catch (ignored: Exception) {
                    // If the interpolator can't be set, the rest of the setup is skipped and the
                    // animator still starts with its plain 0..1 values.
                    return@run
                }
                // The remaining duration is proportional to the distance left to travel
                val animDuration = if (isOpening) {
                    ((1f - startProgress) * duration).toLong()
                } else {
                    (duration * startProgress).toLong()
                }
                try {
                    // Clamped to 0..duration. Opening from 0.25 gives 300 ms and closing from 0.25
                    // gives 100 ms; opening from -1 computes 800 ms, which is capped to 400.
                    animator.duration = animDuration.coerceAtLeast(0L).coerceAtMost(duration)
                    if (onEnd != null) {
                        animator.addListener(ActionAnimatorListener(onEnd, onEnd))
                    }
                    // Replaces the 0..1 values so the run starts at the old progress; opening from
                    // -1 therefore animates from -1 to 1, and draw clamps the negative part.
                    animator.setFloatValues(startProgress, if (isOpening) 1f else 0f)
                    animatorCallback?.invoke(animator)
                } catch (ignored: Exception) {}
            }
            this.animator = animator
            animator.start()
        }
    }

    /**
     * Ends a running animator, which jumps progress to its final value and fires its end
     * listeners; with updateReady false, the reset inside those listeners is skipped, so the
     * states survive.
     */
    fun cancelAnimation(updateReady: Boolean) {
        if (!isAnimating()) return
        ready = updateReady
        animator?.end()
        animator = null
        ready = true
    }

    @Suppress("UNCHECKED_CAST")
    override fun draw(canvas: Canvas) {
        try {
            val initialItems = (initialSpanState?.items as List<SpanItem>?)?.toMutableList() ?: return
            val endItems = (endSpanState?.items as List<SpanItem>?)?.toMutableList() ?: return
            val animProgress = progress.coerceAtLeast(0f).coerceAtMost(1f)
            val bmWidth = getBounds().width()
            val bmHeight = getBounds().height()
            val initialVisibleItems = (initialSpanState?.visibleItems as List<SpanItem>?)?.filter { it.visibility != 1 } ?: return
            val endVisibleItems = (endSpanState?.visibleItems as List<SpanItem>?)?.filter { it.visibility != 1 } ?: return

            // Visible items are moved without fading
            for (i in initialVisibleItems.indices) {
                // Items are paired by index across the two visible lists; an index past the size
                // of the end list throws, and the catch at the bottom abandons the rest of the
                // frame.
                val initialItem = initialVisibleItems[i]
                val endItem = endVisibleItems[i]

                initialItem.bitmap ?: continue
                endItem.bitmap ?: continue
                if (initialItem.bitmap!!.isRecycled || endItem.bitmap!!.isRecycled) continue

                var tempBitmap = initialVisibleItems[i].bitmap
                if (tempBitmap == null) {
                    tempBitmap = endVisibleItems[i].bitmap!!
                }
                
                var previewView = initialVisibleItems[i].view
                if (previewView == null) {
                    previewView = endVisibleItems[i].view
                }

                if (previewView != null && bitmapProvider != null) {
                    val newBitmap = bitmapProvider!!.invoke(previewView) as Bitmap?
                    if (newBitmap != null) {
                        tempBitmap = newBitmap
                    }
                }

                if (tempBitmap!!.isRecycled) continue
                // Linear interpolation, e.g. a left of 0 moving to 200 gives 50 at progress 0.25;
                // top, width and height follow the same rule.
                val left = initialItem.left + (endItem.left - initialItem.left) * animProgress
                val top = initialItem.top + (endItem.top - initialItem.top) * animProgress
                val width = initialItem.width + (endItem.width - initialItem.width) * animProgress
                val height = initialItem.height + (endItem.height - initialItem.height) * animProgress
                val right = left + width
                val bottom = top + height

                if (left > bmWidth || top > bmHeight || right < 0 || bottom < 0) continue
                
                bounds.set(left, top, right, bottom)
                paint.alpha = 255
                canvas.drawBitmap(tempBitmap, centerCropRect(tempBitmap, bounds), bounds, paint)
            }

            // All items are drawn clipped to rounded corners, cross-fading start and end bitmaps
            for (i in initialItems.indices) {
                val initialItem = initialItems[i]
                val endItem = endItems[i]
                // Prefers the end bitmap and falls back to the initial one; the provider below may
                // replace either.
                var bitmapToDraw = if (endItem.bitmap != null) endItem.bitmap else initialItem.bitmap
                if (bitmapToDraw == null) continue
                
                var view = initialItem.view
                if (view == null) {
                    view = endItem.view
                }
                if (view != null && bitmapProvider != null) {
                    val newBitmap = bitmapProvider!!.invoke(view) as Bitmap?
                    if (newBitmap != null) {
                        bitmapToDraw = newBitmap
                    }
                }
                
                if (bitmapToDraw!!.isRecycled) continue
                // Left is interpolated only when both items carry a flag other than defaultFlag;
                // otherwise it stays fixed, e.g. an initial left of 0 and an end left of 120 give
                // 120 for the whole run.
                val left = if (initialItem.flag != defaultFlag && endItem.flag != defaultFlag) {
                    initialItem.left + (endItem.left - initialItem.left) * animProgress
                } else if (initialItem.left == 0) {
                    endItem.left.toFloat()
                } else {
                    initialItem.left.toFloat()
                }
                val top = initialItem.top + (endItem.top - initialItem.top) * animProgress
                val width = initialItem.width + (endItem.width - initialItem.width) * animProgress
                val height = initialItem.height + (endItem.height - initialItem.height) * animProgress
                val right = left + width
                val bottom = top + height

                if (i == 0) {
                    Log.e("SpanAnimation", "left=${left}, top=$top, right=$right, bottom=$bottom \n end.left=${endItem.left}, end.top=${endItem.top}, end.right=${endItem.right}, end.bottom=${endItem.bottom}")
                }
                if (left > bmWidth || top > bmHeight || right < 0 || bottom < 0) continue

                bounds.set(left, top, right, bottom)
                // Each item's clip is saved and restored so clips don't stack; every branch below
                // restores before moving on.
                canvas.save()
                clipPath.reset()
                clipPath.addRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
                canvas.clipPath(clipPath)
                
                if (initialItem.bitmap != null && initialItem.bitmap!!.isRecycled) {
                    canvas.restore()
                    continue
                }
                if (initialItem.bitmap != null) {
                    // Without an end bitmap, the initial bitmap fades out (alpha 127 at progress
                    // 0.5); otherwise it stays opaque beneath the incoming image.
                    if (endItem.bitmap == null) {
                        paint.alpha = (255 * (1f - animProgress)).toInt()
                    } else {
                        paint.alpha = 255
                    }
                    canvas.drawBitmap(initialItem.bitmap!!, centerCropRect(initialItem.bitmap!!, bounds), bounds, paint)
                }
                // bitmapToDraw is painted only when the end item has its own bitmap; a provider
                // bitmap alone is not drawn in this pass.
                if (endItem.bitmap == null) {
                    canvas.restore()
                } else {
                    paint.alpha = (255 * animProgress).toInt()
                    canvas.drawBitmap(bitmapToDraw, centerCropRect(bitmapToDraw, bounds), bounds, paint)
                    canvas.restore()
                }
            }
        } catch (e: Exception) {
            // Any failure ends this frame's drawing after the stack trace is printed.
            e.printStackTrace()
        }
    }

    fun isAnimating(): Boolean {
        return animator?.isRunning == true
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    @Suppress("UNCHECKED_CAST")
    fun setViewsVisible(isVisible: Boolean) {
        (endSpanState?.visibleItems as List<SpanItem>?)?.forEach {
            // Only the end state's visible items are touched, and a view changes only when its
            // visibility differs; hiding uses GONE, so the hidden view also gives up its layout
            // space.
            val view = it.view
            if (view != null && (view.visibility == View.VISIBLE) != isVisible) {
                view.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        const val defaultFlag = 0
        /**
         * Returns the centered region of the bitmap that matches the target's aspect ratio. For a
         * 400x200 bitmap and a 100x100 target, scaleX is 0.25 and scaleY is 0.5, so the full
         * height is kept and the width is cropped to 200, from left 100 to right 300.
         */
        fun centerCropRect(bitmap: Bitmap, target: RectF): Rect {
            val targetRatio = target.width() / target.height()
            val scaleX = target.width() / bitmap.width
            val scaleY = target.height() / bitmap.height
            return Rect().apply {
                if (scaleX > scaleY) {
                    left = 0
                    right = bitmap.width
                    val newHeight = (bitmap.width / targetRatio).toInt()
                    top = (bitmap.height - newHeight) / 2
                    bottom = top + newHeight
                } else {
                    top = 0
                    bottom = bitmap.height
                    val newWidth = (bitmap.height * targetRatio).toInt()
                    left = (bitmap.width - newWidth) / 2
                    right = left + newWidth
                }
            }
        }
    }
}
