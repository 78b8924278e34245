/*
 * Shows progress on two text views: one gets the formatted progress value, the other a stage
 * message followed by up to three repeated marks. start resets the step, progress and start time,
 * clears the main-thread handler, then runs either a one-second animator from 0 to 100 or the tick
 * runnable, and in both cases posts the countdown check.
 */
package app.ui.text2

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import animation.AnimatorUpdateHandler
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.widget.TypeFaceTextView
import config.PreferenceStore
import dispatch.ActionDispatcher
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.lifecycle.AppLifecycleTracker
import pin.PinCompleteRunnable
import app.tasks.TaskRunnable
import ui.animation.MultiModeAnimatorListener

class CountdownBanner(
    val displayBinding: TypeFaceTextView,
    val descriptionBinding: TypeFaceTextView
) {

    val handler = Handler(Looper.getMainLooper())

    var progress = 0f
    var step = 1
    var startTime: Long = 0

    /**
     * Read once at construction as the stored integer times 1000, so a preference change only
     * affects banners created afterwards.
     */
    val duration = PreferenceStore.getInt(120, CommonHelper.decodeString("","")) * 1000
    val percent = 0.01
    var isFinished = false
    var autoFinished = false
    var firstTime = false
    var isViewAttached = false
    var isCancelled = false
    var level = 0
    var creator: LazyCreator? = null
    var dispatcher: ActionDispatcher? = null

    // The ticks (TaskRunnable, the countdown check), the smooth animation and the loading screen
    // reach the same state under these names.
    var running = false
    /**
     * Without this name the setter would compile to setRunning and clash on the JVM with the
     * setter of running.
     */
    @set:JvmName("setIsRunning")
    var isRunning: Boolean
        get() = running
        set(value) { running = value }
    var stage: Int
        get() = step
        set(value) { step = value }
    val DURATION get() = duration
    val ratio get() = percent
    val finished get() = autoFinished
    var isPaused: Boolean
        get() = isCancelled
        set(value) { isCancelled = value }
    var stage2Ready = false
    var stage3Ready = false
    var stage4Ready = false
    var flagI: Boolean
        get() = stage2Ready
        set(value) { stage2Ready = value }
    var flagJ: Boolean
        get() = stage3Ready
        set(value) { stage3Ready = value }
    var flagK: Boolean
        get() = stage4Ready
        set(value) { stage4Ready = value }
    /** Runs when the time is up before the work has finished. */
    var onAnimationEnd: (() -> Unit)? = null
    var animationState: (() -> Unit)?
        get() = onAnimationEnd
        set(value) { onAnimationEnd = value }
    /** Runs when the progress reaches its end after the work has finished. */
    var onComplete: (() -> Unit)? = null
    var listenerState: (() -> Unit)?
        get() = onComplete
        set(value) { onComplete = value }
    val endAction get() = onComplete

    fun start(automatic: Boolean, smooth: Boolean) {
        autoFinished = automatic
        firstTime = false
        step = 1
        progress = 0f
        startTime = System.currentTimeMillis()
        // Passing null removes every callback and message on this handler, so ticks from an
        // earlier start cannot keep running beside the new ones.
        handler.removeCallbacksAndMessages(null)

        if (smooth){
            ValueAnimator.ofFloat(progress, 100f).apply {
                addUpdateListener(AnimatorUpdateHandler(this@CountdownBanner, 6))
                // Inside apply this resolves to the animator's own duration, not the banner's
                // duration property, so the animation lasts one second.
                duration = 1000
                addListener(MultiModeAnimatorListener(this@CountdownBanner, 2))
                start()
            }
        }else{
            handler.post(runnable)
        }
        handler.post(checkAt)
    }

    val checkAt = PinCompleteRunnable(this, 11)

    fun updateMessage() {
        // level is clamped to at most 3 because the span reserves room for only three marks; a
        // negative level draws none.
        var score = level
        if (score > 3) {
            score = 3
        }

        // Steps 3 and 4 share one message; any other step maps to 0 and yields an empty message,
        // leaving only the marks.
        val resId = when (step) {

            1 -> R.string.space_analyzing
            2 -> R.string.status_cleaning
            3 -> R.string.status_optimizing
            4 -> R.string.status_optimizing
            else -> 0
        }

        val msg = if (resId > 0) AppLifecycleTracker.getContext().getString(resId) else ""

        val builder = StringBuilder().append(msg)
        // The three copies give the span characters to replace; the span's width stays fixed at
        // three marks whatever the score.
        for (i in 0 until 3) {
            builder.append(CommonHelper.decodeString("", ""))
        }
        val spannable =  SpannableString(builder)
        // The span covers just the appended copies; its spacing is one mark's painted width,
        // truncated to whole pixels.
        spannable.setSpan(
            RepeatSpan(
                count = score,
                rtl = LanguageUtils.isRtl(descriptionBinding.context),
                descriptionBinding.paint.measureText(CommonHelper.decodeString("", "")).toInt()
            ),
            msg.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        descriptionBinding.text = spannable
    }

    val runnable = TaskRunnable(this, 10)
    val progressTask get() = runnable
    val countdownTask get() = checkAt

    fun updateProgressText() {
        val format = CommonHelper.decodeString("","")
        // String.format uses the default locale here, so number formatting follows the device
        // setting.
        val formatted = String.format(format, progress)
        displayBinding.text = formatted
    }

    companion object {
        const val TAG = "CountdownBanner"
        val emptyText = CommonHelper.decodeString("","")
    }
}
