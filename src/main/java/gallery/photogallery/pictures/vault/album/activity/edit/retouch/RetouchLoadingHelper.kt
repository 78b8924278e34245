/*
 * Drives the editor's loading screen and error handling for one retouch run. observe collects the
 * manager's progressFlow in the activity's lifecycle scope, stores each result in retouchResult
 * and passes a stage number to a ProgressStateHandler. Errors go to handleError, and success goes
 * to renderResult. handleError shows either a toast or a fail dialog whose retry renders again,
 * then calls resetViews to stop timers and animators and hide the loading views, and records the
 * failure. renderResult also serves a resumed screen: it checks the countdown first, then applies
 * a stored success or failure.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import app.analytics.AnalyticsLogger
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.lanbetec.photo.component.retouch.RetouchAnimType
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photo.component.retouch.RetouchResult
import com.lanbetec.photo.component.retouch.RetouchStatus
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.utils.RetouchException
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.base.ToastHelper
import app.listener.CancelCallback

/**
 * Holds the views, editor and manager for one retouch screen. The mutable fields below are state
 * shared by observe, renderResult and resetViews, and by the helper objects that receive this
 * instance.
 */
class RetouchLoadingHelper(
    val retouchHelper: RetouchHelper,
    val activity: EditorActivity,
    val binding: ActivityEditorBinding,
    val beautyPanelBinding: EditorBeautyPanelBinding,
    private val editor: PhotoEditor,
    val retouchManager: RetouchManager
) {

    companion object {
        /**
         * Slides the tip banner up while fading it from 0 to 1, both over 300 ms and played
         * together. A banner already at translationY 0 counts as shown and is left alone, so
         * repeated calls don't restart the animation.
         */
        fun animateBannerIn(helper: RetouchLoadingHelper, binding: ActivityEditorBinding) {
            val tipBanner = binding.tipBanner
            if (tipBanner.translationY == 0.0f) return
            TipBannerView.setupPages(tipBanner, TipBannerCallback(helper))
            // The start position is one third of the exit offset dimension in pixels, and the
            // slide runs from there to 0.
            tipBanner.translationY = CompatUtil.dimenToPx(R.dimen.edt_tip_banner_exit_offset) / 3f
            tipBanner.setVisible()
            tipBanner.alpha = 0.0f
            val animTranslationY = ObjectAnimator.ofFloat(
                tipBanner,
                QueryState.concatWithString("", ""),
                tipBanner.translationY,
                0.0f
            ).apply { duration = 300L }
            val animAlpha = ObjectAnimator.ofFloat(
                tipBanner,
                QueryState.concatWithString("", ""),
                0.0f,
                1.0f
            ).apply { duration = 300L }
            AnimatorSet().apply {
                playTogether(animTranslationY, animAlpha)
                start()
            }
        }
    }

    var startMillis: Long = 0L
    var elapsedMillis: Long = 0L
    private var timeoutMillis: Long = 0L
    /**
     * The latest result from progressFlow. renderResult reads it again later, so a result can
     * still be applied after it arrived.
     */
    var retouchResult: RetouchResult? = null
    var cancelled = false
    /**
     * Set to true by resetViews once the loading UI has been torn down.
     */
    var finished = false
    var loading = false
    var lastTickMillis: Long = 0L
    var failDialog: RetouchFailDialog? = null

    /**
     * Loading-screen animators. resetViews cancels all six, so any new animator has to be
     * cancelled there too.
     */
    var scaleAnimator: ValueAnimator? = null
    var rotateAnimator: ValueAnimator? = null
    var pulseAnimator: ValueAnimator? = null
    var shimmerAnimator: ValueAnimator? = null
    var progressAnimator: ValueAnimator? = null
    var alphaAnimator: ValueAnimator? = null

    var stage = 0
    var stopMillis: Long = 0L

    var timerHelper: RetouchTimerHelper? = null

    /**
     * Up to six events are buffered for slow subscribers before emit suspends.
     */
    val eventFlow = MutableSharedFlow<Int>(extraBufferCapacity = 6)

    /**
     * renderResult posts the result for its animation only while this is true.
     */
    var animEnabled = true

    /**
     * renderResult picks RetouchAnimType.BOTH when this is true and ONLY_STAR_TWINK otherwise.
     */
    var bothAnims = true

    /**
     * Builds a suffix for analytics event names from the type in getImageSizeAndType().second. A
     * null or empty type gives an empty suffix, and three types are mapped to fixed suffixes. Any
     * other type gives an underscore plus the type, so type "x" gives "_x".
     */
    fun getFormatSuffix(): String {
        val second = retouchManager.getImageSizeAndType().second as String?
        if (TextUtils.isEmpty(second)) return ""
        return when (second) {
            QueryState.concatWithString("", "") -> QueryState.concatWithString("", "")

            QueryState.concatWithString("", "") -> QueryState.concatWithString("", "")

            QueryState.concatWithString("", "") -> QueryState.concatWithString("", "")

            else -> "_$second"
        }
    }

    fun getResolutionSuffix(): String {
        // Divides the size value by one million and truncates it. For example, 12,000,000 gives 12
        // and the suffix "_12", while 1,500,000 gives 1 and takes the fixed branch.
        val m = ((retouchManager.getImageSizeAndType().first as Number).toDouble() / 1E6).toInt()
        return if (m <= 1) QueryState.concatWithString("", "") else "_$m"
    }

    /**
     * Null results are ignored. fromResume is true when renderResult calls this, and in that case
     * the finish analytics are skipped. Every non-null result ends in resetViews and a recorded
     * exception, whatever its code.
     */
    private fun handleError(result: RetouchResult?, fromResume: Boolean) {
        if (result == null) return
        val act = activity
        val throwable = result.throwable
        val code = result.errorCode
        when (code) {
            // Code 1001 ends the edit and shows a toast after 50 ms instead of a dialog, then logs
            // one analytics event.
            1001 -> {
                act.cancelEdit()
                debugLog(
                    QueryState.concatWithString("", ""),
                    "\u6ca1\u6709\u4eba\u8138\uff0c\u5f39toast, errorCode:" + code + ", errorMsg:" + throwable?.message
                )
                runInContinueScope {
                    delay(50)
                    ToastHelper.showWithDefaults(
                        R.drawable.ic_toast_tips_failure,
                        R.drawable.bg_toast_failure,
                        CompatUtil.getString(R.string.retouch_no_face_tip)
                    )
                    AnalyticsLogger.logEditRetouch(QueryState.concatWithString("", ""))
                }
            }

            else -> {
                debugLog(
                    QueryState.concatWithString("", ""),
                    "" + code + ", errorMsg:" + throwable?.message
                )
                // Offline runs log a single event. Online runs log the outcome plus the resolution
                // and format suffixes.
                if (!fromResume) {
                    if (NetworkUtils.isConnected(act)) {
                        AnalyticsLogger.logEditRetouch(QueryState.concatWithString("", ""))
                        AnalyticsLogger.logEditRetouch("retouch_finish_resolution" + getResolutionSuffix())
                        AnalyticsLogger.logEditRetouch("retouch_finish_format" + getFormatSuffix())
                    } else {
                        AnalyticsLogger.logEditRetouch(QueryState.concatWithString("", ""))
                    }
                }
                // Retry re-enters retry(), which shows this dialog again while offline. Cancel
                // ends the edit.
                showFailDialog(
                    retry = { retry() },
                    cancel = { act.cancelEdit() }
                )
            }
        }
        // Runs after both branches, so the loading UI is torn down even while the fail dialog is
        // open.
        resetViews()
        val networkMessage =
            if (NetworkUtils.isConnected(act)) QueryState.concatWithString("", "")
            else QueryState.concatWithString("", "")
        val errorCode = code
        val exceptionMessage =
            "RetouchFailure, errorCode:" + errorCode + ", current Network status:" + networkMessage
        // The recorded exception wraps the original throwable, which may be null.
        FirebaseUtil.recordException(RetouchException(exceptionMessage, throwable))
    }

    /**
     * Tears down the loading screen: marks the run finished, cancels the countdown and all six
     * animators, restores the panel alpha to 1 and hides the loading, frame and banner views. Each
     * cancel is null-checked, so a second call repeats the same steps.
     */
    fun resetViews() {
        debugLog(QueryState.concatWithString("", ""), QueryState.concatWithString("", ""))
        finished = true
        timerHelper?.let { helper ->
            helper.countDownTimer?.cancel()
            helper.countDownTimer = null
        }
        scaleAnimator?.cancel()
        rotateAnimator?.cancel()
        pulseAnimator?.cancel()
        shimmerAnimator?.cancel()
        progressAnimator?.cancel()
        alphaAnimator?.cancel()
        val focusView = beautyPanelBinding.root
        focusView.alpha = 1.0f
        binding.phasedLoading.binding.loadingAnimation.cancelAnimation()
        binding.flipFrame.setGone()
        binding.sideFrame.setGone()
        val phasedLoading = binding.phasedLoading
        val loadingView = phasedLoading.binding
        // The loading root is hidden 10 ms later through a post, while its icon is hidden at once.
        phasedLoading.postDelayed({ loadingView.root.setGone() }, 10L)
        loadingView.iconView.setGone()
        val banner = binding.tipBanner
        banner.setGone()
        // Stops the banner's auto-scroll as well as hiding the banner.
        banner.autoScroller?.apply {
            enabled = false
            stop()
        }
        binding.stripFrame.setOnClickListener(null)
    }

    /**
     * Shows at most one fail dialog. It returns early if a dialog is already showing or the editor
     * is no longer in the RETOUCH edit type. The dialog receives the offline flag, and its cancel
     * callback gets whatever failDialog holds at click time.
     */
    private fun showFailDialog(retry: () -> Unit, cancel: (RetouchFailDialog?) -> Unit) {
        if (failDialog?.isShowing == true) return
        if (editor.getCurrentEditType() != EditType.RETOUCH) return
        val hasInternet = NetworkUtils.isConnected(activity)
        val dialog = RetouchFailDialog(activity, !hasInternet, RetouchFailDialog.DEFAULT_INT)
        failDialog = dialog
        dialog.callback = RetouchFailDialog.RetryCallback { retry() }
        dialog.cancelCallback = CancelCallback { cancel(failDialog) }
        dialog.show()
    }

    /**
     * Applies the stored result. An expired countdown (remainingMillis 0 or less) goes to the
     * timer's resume-timeout handling. Otherwise a success with download data is shown unless
     * retouchHelper is already active, and a failure goes to handleError with fromResume true.
     * Other statuses do nothing.
     */
    fun renderResult() {
        val timer = timerHelper
        if (timer != null && timer.remainingMillis <= 0L) {
            debugLog(QueryState.concatWithString("", ""), QueryState.concatWithString("", ""))
            timerHelper?.handleTimeoutWhenResume()
        } else {
            val current = retouchResult
            if (current?.status == RetouchStatus.SUCCESS && current.downloadResult != null &&
                !retouchHelper.active
            ) {
                retouchHelper.setDefaultBeautyParam()
                retouchHelper.selectFirstItem()
                // The coroutine rereads retouchResult, which may have changed since the check
                // above.
                activity.lifecycleScope.launch {
                    val r = retouchResult
                    if (r != null) {
                        debugLog(
                            QueryState.concatWithString("", ""),
                            "" + if (bothAnims) QueryState.concatWithString("", "")
                            else QueryState.concatWithString("", "")
                        )
                        val typeForAnim = if (bothAnims) RetouchAnimType.BOTH else RetouchAnimType.ONLY_STAR_TWINK
                        r.animType = typeForAnim
                        debugLog(
                            QueryState.concatWithString("", ""),
                            "" + (if (r.animType == RetouchAnimType.BOTH) QueryState.concatWithString("", "")
                            else QueryState.concatWithString("", "")) + " "
                        )
                    }
                    val faces = r?.downloadResult?.infoPackage?.faces
                    // The result is posted for animation only with exactly one face and
                    // animEnabled true. With zero or several faces, only the defaults are applied.
                    if (r != null && faces != null && faces.size == 1 && animEnabled) {
                        debugLog(QueryState.concatWithString("", ""), "realStartAnim, " + r.animType)
                        retouchManager.postRetouchResult(r)
                    }
                    // The defaults are applied again inside the coroutine, after the result may
                    // have been posted.
                    retouchHelper.setDefaultBeautyParam()
                    retouchHelper.selectFirstItem()
                }
                // Returning here keeps a success from falling through to the failure check.
                return
            }
            if (current?.status == RetouchStatus.FAILURE) {
                debugLog(QueryState.concatWithString("", ""), QueryState.concatWithString("", ""))
                handleError(retouchResult, true)
            }
        }
    }

    /**
     * Online, asks the manager to render again in the created-state scope. Offline, reopens the
     * fail dialog, whose retry calls back here.
     */
    fun retry() {
        if (NetworkUtils.isConnected(activity)) {
            debugLog(QueryState.concatWithString("", ""), QueryState.concatWithString("", ""))
            runInContinueScope { retouchManager.retryRenderRetouch() }
        } else {
            debugLog(QueryState.concatWithString("", ""), QueryState.concatWithString("", ""))
            showFailDialog(
                retry = { retry() },
                cancel = { activity.cancelEdit() }
            )
        }
    }

    /** Follows the retouch run: each stage moves the loading screen on, and an error is handled. */
    fun observe() {
        // Stage 2 is never sent here, and 7 covers both an error result and FAILURE status.
        val handler = ProgressStateHandler(this)
        runInContinueScope {
            retouchManager.progressFlow.collect { result ->
                retouchResult = result
                // Any nonzero errorCode or non-null throwable counts as an error even if the
                // status says otherwise, and the status switch is then skipped for that result.
                if (result.errorCode != 0 || result.throwable != null) {
                    handler(7)
                    handleError(result, false)
                    return@collect
                }
                when (result.status) {
                    RetouchStatus.START -> handler(1)
                    RetouchStatus.UPLOAD -> handler(3)
                    RetouchStatus.PROCESS -> handler(4)
                    RetouchStatus.DOWNLOAD -> handler(5)
                    // The loading screen ends; the result shows with the default strength, as on resuming.
                    RetouchStatus.SUCCESS -> { handler(6); renderResult() }
                    RetouchStatus.FAILURE -> handler(7)
                }
            }
        }
    }

    /**
     * launchWhenCreated runs the block only while the lifecycle is at least CREATED and suspends
     * it otherwise. The returned Job lets callers cancel it.
     */
    fun runInContinueScope(block: suspend () -> Unit): Job? {
        return activity?.lifecycleScope?.launchWhenCreated { block() }
    }

    /** Debug trace point; produces no output. */
    private fun debugLog(tag: String, msg: String) {
    }
}
