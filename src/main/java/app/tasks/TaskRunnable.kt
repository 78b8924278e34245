/*
 * One Runnable that dispatches on taskType to a small job, casting target to the type that job
 * needs. Type 5 sets a filter's colour uniform to black, type 6 posts a label on a LiveEventBus
 * channel, type 8 shows a fragment's input panel, and any unlisted type drives a countdown
 * banner's staged progress. The banner job re-posts this same instance on the banner's handler, so
 * one runnable keeps ticking until the banner completes, times out or is already marked running.
 */
package app.tasks

import android.opengl.GLES20
import android.view.View
import app.editor.support.IndexedLabel
import app.filter.RetouchFilter
import app.ui.text2.CountdownBanner
import app.math.MathUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import me.selnotec.imaging.fragment.TextInputFragment

/**
 * TaskRunnable
 *
 * - [run] 按 taskType 分流执行各业务逻辑
 */
class TaskRunnable(
    val target: Any,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            // 0, 1, 2, 3, 7, 9: Google Play services internals; 4: GPUImage internals. All are reached
            // only inside those libraries.
            0, 1, 2, 3, 4, 7, 9 -> throw UnsupportedOperationException("TaskRunnable taskType $taskType")
            // A target of the wrong type throws ClassCastException here, as with the other casts.
            5  -> handleDefaultChar(target as RetouchFilter)
            6  -> handlePostEvent(target as IndexedLabel)
            8  -> handleJumpPage(target as TextInputFragment)
            else -> handleTick(target as CountdownBanner)
        }
    }

    // ---- type 5 ----------------------------------------------------------------
    private fun handleDefaultChar(d: RetouchFilter) {
        // All three channels are 0 of 255, giving black, since GL takes components in 0..1; the
        // call must run on the GL thread with the filter's program in use.
        val r = 0f / 255f
        val g = 0f / 255f
        val b = 0f / 255f
        GLES20.glUniform3f(d.colorUniform, r, g, b)
    }

    // ---- type 6 ----------------------------------------------------------------
    private fun handlePostEvent(it: IndexedLabel) {
        // The channel key is the class's fully qualified name, so observers must subscribe with
        // that same string.
        LiveEventBus.get().with(IndexedLabel::class.java.name).post(it)
    }

    // ---- type 8 ----------------------------------------------------------------
    private fun handleJumpPage(e: TextInputFragment) {
        // This changes a view, so it must run on the main thread.
        e.viewBinding.inputPanel.visibility = View.VISIBLE
    }

    // ---- default ---------------------------------------------------------------
    private fun handleTick(b: CountdownBanner) {
        // running is set true on timeout below, so every later tick stops without rescheduling.
        if (b.running) return
        // Past DURATION milliseconds since startTime, onAnimationEnd fires whatever the step and
        // no further post is made.
        if (System.currentTimeMillis() - b.startTime > b.DURATION) {
            b.running = true
            b.onAnimationEnd?.invoke()
            return
        }

        // Steps 1 to 4 climb toward 55, 75, 90 and 100; any other step value posts nothing and
        // stops the loop.
        when (b.step) {
            1 -> {
                // Example: progress 50, ratio 2 gives gap 5 > 2, so progress becomes 51.1 before
                // MathUtils.limit with 55.
                if (55.0 - b.progress > b.ratio) {
                    b.progress = MathUtils.limit(b.progress + 1.1f, 55f)
                    b.updateProgressText()
                    // Ticks every 10 ms once finished, otherwise every 20 ms.
                    b.handler.postDelayed(this, (if (b.finished) 10 else 20).toLong())
                } else {
                    b.step = 2
                    b.handler.postDelayed(this, 50)
                }
            }
            2 -> {
                // Either the overall finish or this stage's flag raises the increment from 0.1 to
                // 1.1 per tick.
                val isFinished = b.finished || b.stage2Ready
                val myRatio = if (isFinished) 1.1f else 0.1f
                b.updateMessage()
                if (75f - b.progress > b.ratio) {
                    b.progress = MathUtils.limit(b.progress + myRatio, 75f)
                    b.updateProgressText()
                    b.handler.postDelayed(this, (if (isFinished) 10 else 50).toLong())
                } else if (b.stage2Ready || b.finished) {
                    b.step = 3
                    b.handler.postDelayed(this, 50)
                } else {
                    // Ceiling reached but stage not ready: poll every 50 ms without moving
                    // progress.
                    b.handler.postDelayed(this, 50)
                }
            }
            3 -> {
                val isFinished = b.finished || b.stage3Ready
                val myRatio = if (isFinished) 1.1f else 0.1f
                b.updateMessage()
                if (90f - b.progress > b.ratio) {
                    b.progress = MathUtils.limit(b.progress + myRatio, 90f)
                    b.updateProgressText()
                    b.handler.postDelayed(this, (if (isFinished) 10 else 50).toLong())
                } else if (b.stage3Ready || b.finished) {
                    b.step = 4
                    b.handler.postDelayed(this, 50)
                } else {
                    b.handler.postDelayed(this, 50)
                }
            }
            4 -> {
                // Capped at 99.5 until stage 4 or finish, so the bar cannot show 100 early.
                val limit = if (b.stage4Ready || b.finished) 100f else 99.5f
                val isFinished = b.stage4Ready || b.finished
                b.updateMessage()
                if (limit - b.progress > b.ratio) {
                    b.progress = MathUtils.limit(b.progress + 0.1f, limit)
                    b.updateProgressText()
                    b.handler.postDelayed(this, (if (isFinished) 10 else 50).toLong())
                } else if (b.stage4Ready || b.finished) {
                    // Nothing is re-posted after onComplete, which ends the loop.
                    b.onComplete?.invoke()
                } else {
                    b.handler.postDelayed(this, 50)
                }
            }
        }
    }
}
