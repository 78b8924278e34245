/*
 * Runs the retouch timeout countdown and acts when it expires. The limit comes from the remote
 * config key "retouch_timeout" in seconds, with a default of 40, and is held in milliseconds.
 * startTimer creates at most one CountDownTimer that ticks every 500 ms and emits event 3 once,
 * 2.5 s in. On finish it resets the loading views, cancels the edit and logs analytics. It shows
 * an error toast if the side frame is visible, or sets timedOutInBackground when animations are
 * disabled. remainingMillis is updated on every tick, so a new timer starts from the time left.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.base.ToastHelper
import app.util4.RemoteConfig
import androidx.core.view.isVisible
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RetouchTimerHelper(
    private val retouchHelper: RetouchHelper,
    private val loadingHelper: RetouchLoadingHelper,
    private val editorActivity: EditorActivity,
    editorBinding: ActivityEditorBinding
) {

    /**
     * A non-numeric value makes toLong throw, and the catch keeps 40; "90" gives 90000 ms.
     */
    val timeoutMillis: Long = run {
        var timeoutSeconds = 40L
        try {
            val application = BaseApplication.getInstance()
            val remoteTimeout = RemoteConfig.getConfigString("retouch_timeout", "40")
            if (!TextUtils.isEmpty(remoteTimeout)) {
                timeoutSeconds = remoteTimeout.toLong()
            }
        } catch (_: Exception) {
            // ignore and keep default
        }
        timeoutSeconds * 1000
    }

    var remainingMillis: Long = timeoutMillis
    var countDownTimer: CountDownTimer? = null
    /**
     * Never reset in this class, so the warning fires at most once per helper instance.
     */
    private var warningShown = false
    /**
     * Set only when the timer finishes while animations are disabled; cleared by each startTimer.
     */
    var timedOutInBackground = false

    fun startTimer() {
        // Returns early while a timer exists; onFinish does not null this field.
        if (countDownTimer != null) return
        timedOutInBackground = false
        countDownTimer = object : CountDownTimer(remainingMillis, 500) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                // Elapsed time is measured against the full timeout, not the time this timer
                // started with. Resuming with 10000 of 40000 ms left gives 30000 elapsed on the
                // first tick, so the warning fires at once if it is still unshown.
                val elapsedMs = timeoutMillis - millisUntilFinished
                if (elapsedMs >= 2500 && !warningShown) {
                    warningShown = true
                    // emit suspends, so it is launched in the activity's lifecycle scope from this
                    // non-coroutine callback.
                    editorActivity.lifecycleScope.launch {
                        loadingHelper.eventFlow.emit(3)
                    }
                }
            }

            override fun onFinish() {
                if (loadingHelper.animEnabled) {
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    val retouchLayout = retouchHelper.editorBinding.sideFrame
                    val toastRootView = retouchLayout
                    // The toast appears only when the side frame is visible; both branches then
                    // reset the views and cancel the edit.
                    if (toastRootView.isVisible) {
                        handlerTimeoutWhenFront()
                    }
                    retouchHelper.loadingHelper.resetViews()
                    editorActivity.cancelEdit()
                } else {
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    timedOutInBackground = true
                    retouchHelper.loadingHelper.resetViews()
                    editorActivity.cancelEdit()
                }
                AnalyticsLogger.logEditRetouch(CommonHelper.decodeString("", ""))
                AnalyticsLogger.logEditRetouch("retouch_finish_resolution${retouchHelper.loadingHelper.getResolutionSuffix()}")
                AnalyticsLogger.logEditRetouch("retouch_finish_format${retouchHelper.loadingHelper.getFormatSuffix()}")
                // A later timer started after countDownTimer is cleared would run from zero.
                remainingMillis = 0L
            }
        }.apply {
            start()
        }
    }

    fun handleTimeoutWhenResume() {
        editorActivity.lifecycleScope.launch {
            // lifecycleScope cancels the toast if the activity is destroyed during the 50 ms wait.
            delay(50)
            ToastHelper.showWithDefaults(
                R.drawable.toast_icon_error,
                R.drawable.toast_bg_error,
                CompatUtil.getString2(R.string.retouch_resume_tips)
            )
        }
    }

    /**
     * Shows the same toast as handleTimeoutWhenResume; it is called only from onFinish.
     */
    private fun handlerTimeoutWhenFront() {
        editorActivity.lifecycleScope.launch {
            delay(50)
            ToastHelper.showWithDefaults(
                R.drawable.toast_icon_error,
                R.drawable.toast_bg_error,
                CompatUtil.getString2(R.string.retouch_resume_tips)
            )
        }
    }
}
