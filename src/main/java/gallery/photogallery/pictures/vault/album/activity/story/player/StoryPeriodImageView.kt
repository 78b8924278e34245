/*
 * Draws one story period's frame, redrawn by a coroutine that invalidates the view about every 33
 * ms while the player's position is before the timeline's end. onDraw clamps the player position
 * into this period's range. For FIT_CENTER periods it first paints a darkened, center-cropped
 * background frame. It then applies the timeline's transform plus a fit or crop matrix to the
 * frame of the period covering that time, and darkens the final second. Nothing is drawn until
 * player, playTimeLine and period are all set, and scale matrices are cached by view and bitmap
 * size.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.dispatch5.StorageUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StoryPeriodImageView(
    context: Context,
    attrs: AttributeSet,
) : AppCompatImageView(context, attrs) {

    /**
     * Keyed by view size, bitmap size and mode, so each combination is computed once; nothing in
     * this class ever removes entries.
     */
    private val matrixCache = mutableMapOf<String, Matrix>()

    // Overlay drawn over the background frame of FIT_CENTER periods.
    private val backgroundOverlay: ColorDrawable by lazy { ColorDrawable(Color.argb(128, 0, 0, 0)) }
    /**
     * Kept so that refreshUI calls made while the loop runs are ignored, and so that detaching can
     * cancel it.
     */
    private var refreshJob: Job? = null

    var player: StoryPlayer? = null
    var playTimeLine: PlayTimeline? = null
    var period: PlayPeriod? = null

    init {
        refreshUI()
    }

    /**
     * Scales by the larger ratio so the bitmap covers the view, then centers the overflow. For a
     * 1080x1920 view and a 1000x1000 bitmap, scale is 1.92, dx is (1080-1920)/2 = -420 and dy is
     * 0.
     */
    fun centerCropMatrix(
        bitmap: Bitmap,
        viewWidth: Int,
        viewHeight: Int,
    ): Matrix {
        val key = "$viewWidth-$viewHeight-${bitmap.width}-${bitmap.height}-centerCrop"
        return matrixCache.getOrPut(key) {
            Matrix().apply {
                val scale = maxOf(
                    viewWidth.toFloat() / bitmap.width,
                    viewHeight.toFloat() / bitmap.height
                )
                setScale(scale, scale)

                val dx = (viewWidth - bitmap.width * scale) * 0.5f
                val dy = (viewHeight - bitmap.height * scale) * 0.5f
                postTranslate(dx, dy)
            }
        }
    }

    /**
     * Scales by the smaller ratio so the whole bitmap fits. For the same sizes, scale is 1.08, dx
     * is 0 and dy is (1920-1080)/2 = 420, which leaves bars above and below.
     */
    fun fitCenterMatrix(
        bitmap: Bitmap,
        viewWidth: Int,
        viewHeight: Int,
    ): Matrix {
        val key = "$viewWidth-$viewHeight-${bitmap.width}-${bitmap.height}-fitCenter"
        return matrixCache.getOrPut(key) {
            Matrix().apply {
                val scale = minOf(
                    viewWidth.toFloat() / bitmap.width,
                    viewHeight.toFloat() / bitmap.height
                )
                setScale(scale, scale)

                val dx = (viewWidth - bitmap.width * scale) * 0.5f
                val dy = (viewHeight - bitmap.height * scale) * 0.5f
                postTranslate(dx, dy)
            }
        }
    }

    // Redraws the view every 33ms while the player is before the end of the timeline.
    fun refreshUI() {
        // refreshUI runs from both init and onAttachedToWindow, and this check keeps those calls
        // from starting parallel loops.
        if (refreshJob?.isActive == true) return

        // When no lifecycle scope is found, no loop starts and refreshJob stays null.
        refreshJob = StorageUtils.getLifecycleScope(context)?.launch {
            while (true) {
                // A failed position read counts as "not ended", so redraws go on. With no timeline
                // the duration falls back to 0, so any position counts as ended and no redraw
                // happens.
                val isEndOfStory = try {
                    player?.videoPlayer?.currentPosition?.let {
                        it >= (playTimeLine?.durationMs ?: 0L)
                    } ?: false
                } catch (e: Exception) {
                    false
                }

                if (!isEndOfStory) {
                    player?.let {
                        invalidate()
                    }
                }
                delay(33)
            }
        }
    }

    // Start updating when attached to a window
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshUI()
    }

    // Stop updating when detached from a window
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the job lets refreshUI start a fresh loop on reattach.
        refreshJob?.cancel(null)
        refreshJob = null
    }

    override fun onDraw(canvas: Canvas) {
        val mPlayer = player ?: return
        val timeline = playTimeLine ?: return
        val period = period ?: return
        try {
            // Clamps into [start+1, end-1]. For a 2000–5000 period, position 7000 becomes 4999 and
            // 1000 becomes 2001, so the lookup below stays inside this period's range.
            val startTime = mPlayer.videoPlayer.currentPosition.coerceAtLeast(period.startTimeMs + 1)
            val currentTime = startTime.coerceAtMost(period.endTimeMs - 1)
            // Fallback drawing of the static background frame (used for FIT_CENTER modes
            // to fill the letterboxing bars).
            if (period.scaleType == ImageView.ScaleType.FIT_CENTER) {
                period.fallbackFrame?.let { currentFrame ->
                    if (!currentFrame.isRecycled) {
                        canvas.save()
                        // Crops to fill the whole view behind the letterboxed frame drawn later;
                        // the half-transparent black overlay then dims it.
                        canvas.concat(centerCropMatrix(currentFrame, width, height))
                        canvas.drawBitmap(currentFrame, 0f, 0f, null)
                        canvas.restore()
                        backgroundOverlay.draw(canvas)
                    }
                }
            }

            // Concatenate the matrix with the current canvas transform to apply zoom/pan effects
            canvas.save()
            // The timeline matrix is concatenated before the scale matrix, so the bitmap is scaled
            // to the view first and the zoom/pan acts in view space.
            canvas.concat(timeline.getTransformMatrix(width, height, currentTime))

            // Draw the frame of the period that covers the current time
            val currentFrame = timeline.periods.firstOrNull {
                it.startTimeMs <= currentTime && currentTime < it.endTimeMs
            }?.currentFrame ?: return
            val scaleMatrix = if (period.scaleType == ImageView.ScaleType.FIT_CENTER) {
                fitCenterMatrix(currentFrame, width, height)
            } else {
                centerCropMatrix(currentFrame, width, height)
            }
            canvas.concat(scaleMatrix)
            canvas.drawBitmap(currentFrame, 0f, 0f, null)
            canvas.restore()

            // Draw the black fade-out in the last second
            val durationMs = playTimeLine?.durationMs ?: 0L
            // A zero or negative duration skips the fade.
            if (durationMs <= 0L) return
            val lastSecondStart = durationMs - 1000
            if (currentTime < lastSecondStart) return
            // The divisor is always 1000 once duration is positive. For duration 10000 and
            // currentTime 9500, progress is 0.5 and alpha is 110.
            val progress = (currentTime - lastSecondStart)
                .toFloat()
                .div(durationMs - lastSecondStart)
                .coerceIn(0f, 1f)
            val alpha = (progress * 221.85).toInt()
            CommonHelper.decodeString("", "")

            // All color channels are 0, so this is black with the computed alpha over the whole
            // canvas.
            canvas.drawColor(
                Color.argb(
                    alpha,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                )
            )
        } catch (e: Exception) {
        }
    }
}
