/*
 * Runs a loading screen while EnhanceViewModel enhances an image, optionally showing a rewarded ad
 * first, and finishes with a result code for the caller. Progress events from the view model's
 * resultState set completion flags on a CountdownBanner, whose success and timeout callbacks end
 * in onResult. A failure or timeout that arrives while the cancel dialog is open is parked in
 * failureType or isTimeOut and replayed by resumeHandle once the dialog closes or the screen
 * resumes. onResult caches the enhanced bitmap in EnhanceBitmapCache, sets the result, logs
 * events, and either finishes or, on success, opens EnhanceEffectActivity after 500 ms.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import analytics.EventTracker
import app.base.ToastHelper
import app.lifecycle.AppLifecycleTracker
import app.logging.Logger2
import app.ui.text2.CountdownBanner
import ads.reward.AdCallbackAdapter
import compat.ColorResolver
import preference.PreferenceStore
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.ActivityLifecycleObserver
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TipBannerView
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.model.EnhanceViewModel
import gallery.photogallery.pictures.vault.album.activity.story.StoryUtils
import gallery.photogallery.pictures.vault.album.ads.AdStatus
import gallery.photogallery.pictures.vault.album.ads.reward.enhance.EnhanceRewardManager
import gallery.photogallery.pictures.vault.album.databinding.ActivityHandleLoadingBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import java.util.Objects
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

@ViewModelBinding(EnhanceViewModel::class)
class HandleLoadingActivity :
    BaseActivity<EmptyPresenter, EnhanceViewModel, ActivityHandleLoadingBinding>() {


    /**
     * Created in onInitViews; until then pauseProgress, resumeProgress and completeNode do
     * nothing.
     */
    private var progressController: CountdownBanner? = null
    /**
     * Lets onResume skip the return-from-ad check on the first resume, which directly follows
     * onInitViews.
     */
    private var isFirstResume = true
    /**
     * Set when the user confirms the cancel dialog; afterwards onResume and the dialog's dismissal
     * no longer resume work.
     */
    var isCancel = false
    /**
     * True while the rewarded ad is up; on a later resume with no ad activity open, the loading
     * view is shown and progress starts behind the ad, then the flag is cleared.
     */
    private var isAdCloseBack = false
    /**
     * Set when the countdown times out while the cancel dialog is showing; resumeHandle reports
     * the timeout only if no bitmap has arrived.
     */
    private var isTimeOut = false
    /**
     * Enhanced result from NODE_3; whether it is set decides how startEnhanceMode starts the
     * banner and whether onResult caches anything.
     */
    var bitmap: Bitmap? = null

    /**
     * Each timer first holds an elapsedRealtime start and is then overwritten with the stage's
     * duration, e.g. upload started at 5000 and NODE_1 at 8200 gives 3200 ms, logged as 4 s.
     */
    var loadingTime: Long = 0L
    var uploadTime: Long = 0L
    var serviceTime: Long = 0L
    var downloadTime: Long = 0L
    private var hasLoadingSlide: Boolean = false

    /**
     * Reset when the loading view appears after an ad failure; the success branch of onResult logs
     * the time since this mark.
     */
    private var stayTime: Long = 0L
    /**
     * 0 caches the result under toBsKey, any other value under toUrKey; also passed to the view
     * model and EnhanceEffectActivity.
     */
    private var loadType = 0
    private var adsTime: Long = 0
    /**
     * A non-empty id makes onInitViews show a rewarded ad before the loading view.
     */
    private var mAdId = ""
    private var mEnhanceEditKey = ""
    /**
     * Defaults to 1 when the extra is absent; only 0 makes launchEffectThenFinish open
     * EnhanceEffectActivity.
     */
    private var sourcePage = 0
    /**
     * Key of the ad callback put into EnhanceRewardManager.callbacks, removed in onDestroy; stays
     * 0 when no ad is shown.
     */
    private var mRewardKey: Int = 0
    /**
     * Failure held back while the cancel dialog is showing, so resumeHandle can report it after
     * the dialog closes.
     */
    var failureType : EnhanceViewModel.EnhanceResultState.FailureType? = null

    companion object {
        /** The enhance result is in: its effect plays and the screen closes. */
        @JvmStatic
        fun runDelayed(activity: HandleLoadingActivity) = activity.launchEffectThenFinish()

        /**
         * Codes written under REQUEST_CODE_KEY by onResult; only REQUEST_NORMAL_SUCCESS leads to
         * the effect screen, every other code finishes directly.
         */
        const val REQUEST_AD_SHOW_FAILURE = 11000
        const val REQUEST_NORMAL_SUCCESS = 10000
        const val REQUEST_SERVER_FAILURE = 10010
        const val REQUEST_NETWORK_FAILURE = 10086
        const val REQUEST_TIME_OUT_FAILURE = 10886
        @JvmField
        val REQUEST_CODE_KEY = CommonHelper.decodeString("", "")
        @JvmField
        val LOADING_TYPE_KEY = CommonHelper.decodeString("", "")
        @JvmField
        val IS_CALL_BACK_KEY = CommonHelper.decodeString("", "")
        @JvmField
        val ADS_TIME = CommonHelper.decodeString("", "")
        private val SOURCE_PAGE: String = CommonHelper.decodeString("", "")
        @JvmField
        val TAG: String = CommonHelper.decodeString("", "")
        /**
         * Shared by all instances; cleared by finishProcessing and onDestroy.
         */
        var isProcessing = false

        /**
         * Packs the loading type, test case, ads time, a fixed 0 and the enhance key as extras for
         * this screen.
         */
        fun createLaunchIntent(
            activity: HandleSelectionPageActivity,
            loadingType: Int,
            enhanceKey: String,
            testCase: String = "",
            adsTime: Long = 0,
        ): Intent {
            val intent = Intent(activity, HandleLoadingActivity::class.java)
            intent.putExtra(
                CommonHelper.decodeString(
                    "",
                    ""
                ), loadingType
            )
            intent.putExtra(CommonHelper.decodeString("", ""), testCase)
            intent.putExtra(CommonHelper.decodeString("", ""), adsTime)
            intent.putExtra(CommonHelper.decodeString("", ""), 0)
            intent.putExtra(CommonHelper.decodeString("", ""), enhanceKey)

            return intent
        }


    }



    /**
     * Built on first access, including the isShowing checks in the failure and timeout handlers;
     * LazyThreadSafetyMode.NONE skips locking.
     */
    val backDialog by lazy(LazyThreadSafetyMode.NONE) {
        val dialog = DeleteDialog(this@HandleLoadingActivity)
        val binding = dialog.binding
        var title = AppLifecycleTracker.appContext().getString(R.string.str_cancel_loading_tip)
        dialog.showContent(title, "")
        title = AppLifecycleTracker.appContext().getString(R.string.str_cancel_loading_title)
        dialog.setTitleText(title)
        title = AppLifecycleTracker.appContext().getString(R.string.str_yes_in_gallery)
        binding?.positiveButton?.text = title
        binding?.positiveButton?.setBackgroundResource(R.color.shape_corner_r20_back)
        binding?.positiveButton?.setTextColor(
            ColorResolver.getColor(
                dialog.activity,
                R.color.bgWhite
            )
        )

        // Back and cancel only dismiss; dismissal resumes the work through resumeHandle unless the
        // user confirmed.
        dialog.listener = object : DeleteDialog.ActionCallback {
            override fun onBackPressed() {
                dialog.dismiss()
            }

            override fun onDismissed() {
                if (isCancel) return
                resumeHandle.invoke()
            }

            // isCancel is set before dismiss so that onDismissed, if reached, returns without
            // resuming the loading.
            override fun onConfirm() {
                isCancel = true
                dialog.dismiss()
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""))
                // A confirmed cancel returns RESULT_CANCELED with no result code.
                setResult(Activity.RESULT_CANCELED)
                finishProcessing()
            }

            override fun onCancel() {
                dialog.dismiss()
            }

        }

        dialog
    }


    /**
     * Checks in order: a timeout with no bitmap, then a stored failure (NORMAL maps to server
     * failure, any other type to network failure), else resumes progress. A timeout after the
     * bitmap arrived falls through to resuming.
     */
    val resumeHandle: () -> Unit = {
        val currentFailureType = failureType
        when {
            isTimeOut && bitmap == null -> {
                onResult(REQUEST_TIME_OUT_FAILURE)
            }

            currentFailureType != null -> {
                when (currentFailureType) {
                    EnhanceViewModel.EnhanceResultState.FailureType.NORMAL -> {
                        onResult(REQUEST_SERVER_FAILURE)
                    }

                    else -> {
                        onResult(REQUEST_NETWORK_FAILURE)
                    }
                }
            }

            else -> {
                resumeProgress()
            }
        }
        Unit
    }

    /**
     * Collects resultState in lifecycleScope; null states are skipped, Progress nodes advance the
     * banner and Failure ends or defers.
     */
    override fun initModelObserve() {
        lifecycleScope.launch {
            viewModel!!.resultState.collect {
                if (it == null) return@collect
                when (it) {
                    is EnhanceViewModel.EnhanceResultState.Progress -> {
                        val node = it.node
                        when (node) {
                            EnhanceViewModel.EnhanceResultState.ProgressNode.NODE_1 -> {
                                // uploadTime still holds the start set in onInitViews, so this
                                // turns it into the upload duration and starts the server timer.
                                uploadTime = SystemClock.elapsedRealtime() - uploadTime
                                serviceTime = SystemClock.elapsedRealtime()
                                EventTracker.logEditEnhance(
                                    "enhance_time_upload_" + getNormalizeTimeS(
                                    uploadTime
                                )
                                )
                                // Stage 2 done sets flagI on the banner.
                                completeNode(2)
                            }

                            // Server stage done: sets flagJ, turns serviceTime into a duration and
                            // starts the download timer.
                            EnhanceViewModel.EnhanceResultState.ProgressNode.NODE_2 -> {
                                completeNode(3)
                                serviceTime = SystemClock.elapsedRealtime() - serviceTime
                                downloadTime = SystemClock.elapsedRealtime()

                                EventTracker.logEditEnhance(
                                    "enhance_time_server_" + getNormalizeTimeS(
                                    serviceTime
                                )
                                )
                            }

                            // Final node: the bitmap is stored before onResult can run, so the
                            // result gets cached; loadingTime becomes the total since onInitViews.
                            EnhanceViewModel.EnhanceResultState.ProgressNode.NODE_3 -> {
                                downloadTime = SystemClock.elapsedRealtime() - downloadTime
                                bitmap = it.bitmap
                                completeNode(4)
                                // Shows the ad-finished toast if the rewarded ad is still showing.
                                loadingAdProcessingCompleted()
                                loadingTime = SystemClock.elapsedRealtime() - loadingTime

                                EventTracker.logEditEnhance(
                                    "enhance_time_download_" + getNormalizeTimeS(
                                    downloadTime
                                )
                                )
                                CommonHelper.decodeString("", "")
                                bitmap?.height
                                bitmap?.width
                            }
                        }
                    }

                    is EnhanceViewModel.EnhanceResultState.Failure -> {
                        // With the cancel dialog open the failure is only recorded and replayed by
                        // resumeHandle; otherwise the screen finishes at once with the matching
                        // code.
                        when (it.reason) {
                            EnhanceViewModel.EnhanceResultState.FailureType.NORMAL -> {
                                if (backDialog.isShowing){
                                    failureType = EnhanceViewModel.EnhanceResultState.FailureType.NORMAL
                                }else{
                                    onResult(REQUEST_SERVER_FAILURE)
                                }
                            }

                            EnhanceViewModel.EnhanceResultState.FailureType.NETWORK -> {
                                if (backDialog.isShowing){
                                    failureType = EnhanceViewModel.EnhanceResultState.FailureType.NETWORK
                                }else{
                                    onResult(REQUEST_NETWORK_FAILURE)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy; when any activity starts with a toast
     * pending, it retries the ad-finished toast.
     */
    private val mActivityLifecycleCallback: ActivityLifecycleObserver =
        object : ActivityLifecycleObserver() {
            override fun onActivityStarted(activity: Activity) {
                if (mWillShowToast) {
                    loadingAdProcessingCompleted()
                }
            }

            override fun onActivityStopped(activity: Activity) {

            }

        }
    private var mWillShowToast = false
    /**
     * Acts only while EnhanceRewardManager reports SHOWING; shows the toast if the app is in the
     * foreground, else marks it pending for the lifecycle observer.
     */
    fun loadingAdProcessingCompleted() {
        if (EnhanceRewardManager.loadStatus == EnhanceRewardManager.LoadStatus.SHOWING) {
            if (MyApp.isForeground) {
                ToastHelper.showOnce(
                    R.drawable.ic_bg_transparent,
                    R.drawable.ic_dialog_round_white,
                    AppLifecycleTracker.appContext().getString(R.string.str_enhancing_ad_load_complete)
                )
                mWillShowToast = false
            } else {
                mWillShowToast = true
            }
        }
    }

    /**
     * Shows the no-network toast regardless of type.
     */
    override fun showToast(type: Int) {
        ToastHelper.showOnce(
            R.drawable.ic_no_internet,
            R.drawable.ic_toast_bg_white,
            CompatUtil.getString(R.string.str_no_network)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallback)
    }

    /**
     * Clears the shared flag, cancels an unfinished enhancement job, and clears the banner's
     * handler and state so no timer fires after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        isProcessing = false
        val job = viewModel!!.job
        Objects.toString(job)
        if (job != null && !job.isCompleted) {
            job.cancel(null)
        }
        viewModel!!.job = null
        progressController?.let { controller ->
            controller.handler.removeCallbacksAndMessages(null)
            controller.stage = 1
            controller.isRunning = false
            controller.progress = 0.0f
            controller.flagI = false
            controller.flagJ = false
            controller.flagK = false
        }
        // Drops this screen's ad callback; with no ad the key is 0.
        EnhanceRewardManager.removeCallback(mRewardKey)
        application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallback)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Empty string when the extra is missing.
        mEnhanceEditKey = intent?.getStringExtra(CommonHelper.decodeString("","")) ?: ""
    }


    override fun onInitViews(savedInstanceState: Bundle?) {
        // Zero animations so the loading screen appears without a transition.
        overridePendingTransition(0, 0)
        stayTime = SystemClock.elapsedRealtime()

        loadType = intent.getIntExtra(LOADING_TYPE_KEY, 0)
        adsTime = intent.getLongExtra(ADS_TIME, 0)
        sourcePage = intent.getIntExtra(SOURCE_PAGE, 1)
        mAdId = intent.getStringExtra(IS_CALL_BACK_KEY) ?: ""




        viewBinding.adBanner.setVisible()

        // Tapping img pauses the countdown and asks whether to cancel, like the back button.
        viewBinding.img.setOnClickListener {
            pauseProgress()
            backDialog.show()
        }

        // Logs only the first page event of the tip banner.
        TipBannerView.setupPages(viewBinding.adBanner) { _, _, _ ->
            if (!hasLoadingSlide) {
                hasLoadingSlide = true
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""))
            }
        }

        val controller = CountdownBanner(
            viewBinding.subTitle, viewBinding.title
        )
        progressController = controller


        // Timeout callback: deferred to resumeHandle via isTimeOut while the cancel dialog is
        // open, otherwise reported now.
        controller.animationState = {
            if (backDialog.isShowing) {
                isTimeOut = true
            } else {
                onResult(REQUEST_TIME_OUT_FAILURE)
            }
        }

        // Completion callback of the banner reports success.
        controller.listenerState = {
            onResult(REQUEST_NORMAL_SUCCESS)
        }

        // Type and key must be set before startEnhance; the enhancement then runs while the ad, if
        // any, is on screen.
        viewModel!!.loadType = loadType
        viewModel!!.enhanceKey = mEnhanceEditKey
        viewModel!!.startEnhance()


        // Both totals start here; NODE_1 and NODE_3 turn them into durations.
        loadingTime = SystemClock.elapsedRealtime()
        uploadTime = loadingTime
        val hasAd = mAdId.length > 0
        EventTracker.logEditEnhance(
            "enhance_process_trigger_" + if (hasAd) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")
        )


        // The ad is shown only on a fresh creation; a recreated screen starts progress directly.
        if (hasAd && savedInstanceState == null) {
            // Hidden so the ad covers the screen; shown again on ad failure or on return from the
            // ad.
            viewBinding.loadingRoot.setInvisible()
            val adCallback = object : AdCallbackAdapter() {
                override fun resolveActivity(adId: String, tag: String): Activity {
                    CommonHelper.decodeString("", "")
                    CommonHelper.decodeString("", "")
                    return this@HandleLoadingActivity
                }

                // Closing the ad ends the screen with REQUEST_AD_SHOW_FAILURE, which onResult
                // handles in its fallback branch.
                override fun onAdClosed(adId: String) {
                    onResult(REQUEST_AD_SHOW_FAILURE)
                    CommonHelper.decodeString("", "")
                }

                // Falls back to the normal loading view with progress started behind the ad,
                // restarts stayTime, and clears isAdCloseBack so onResume does not start progress
                // again.
                override fun onAdFailed(s: String) {
                    CommonHelper.decodeString("", "")
                    viewBinding.loadingRoot.setVisible()
                    startEnhanceMode(true)
                    stayTime = SystemClock.elapsedRealtime()
                    isAdCloseBack = false

                }

                override fun onAdClicked(adId: String) {
                    EventTracker.logEditEnhance("select_ads_time_" + getNormalizeTimeS(
                        SystemClock.elapsedRealtime() - adsTime
                    ))
                }


            }

            // The callback's hash code is its key in EnhanceRewardManager.callbacks, kept for
            // removal in onDestroy.
            val key = adCallback.hashCode()

            EnhanceRewardManager.callbacks.put(key, adCallback)
            mRewardKey = key

            // Show the rewarded ad for this id, or report the id as invalid
            val adId = mAdId
            val adHolder = EnhanceRewardManager.findAd(adId)
            EnhanceRewardManager.ads.size
            Objects.toString(adHolder)
            // Unknown id: a message with what -1 carrying the id and a text goes to the manager's
            // handler.
            if (adHolder == null) {
                val message = Message.obtain()
                message.what = -1
                message.obj = Pair(adId, "$adId is invalid")
                EnhanceRewardManager.handler.sendMessage(message)
            } else {
                // Manager and holder are marked STARTING before show is attempted.
                EnhanceRewardManager.loadStatus = EnhanceRewardManager.LoadStatus.STARTING
                adHolder.updateStatus(AdStatus.STARTING)
                val loader = adHolder.loader
                val appContext = applicationContext
                try {
                    // The earned reward is forwarded to the loader with the application context.
                    loader.rewardedAd?.show(this) { reward ->
                        loader.onRewardEarned(appContext, reward)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loader.onShowFailed()
                    loader.callback?.onShowResult(false)
                    e.printStackTrace()
                }
                // Runs whether or not show threw; a what 6 message with the id follows 5 s later.
                EnhanceRewardManager.markShowing(adHolder)
                val message = Message.obtain()
                message.what = 6
                message.obj = adId
                EnhanceRewardManager.handler.sendMessageDelayed(message, 5000L)
            }

            // Lets onResume detect the return from the ad.
            isAdCloseBack = true
        } else {
            startEnhanceMode(false)
        }


        // Back press pauses and asks instead of finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                pauseProgress()
                backDialog.show()
            }
        })


        // When this stored flag is set, the screen ends with a server failure after 10 s.
        if (PreferenceStore.getBoolean(CommonHelper.decodeString("", ""))) {
            viewBinding.loadingRoot.postDelayed({
                onResult(REQUEST_SERVER_FAILURE)
            }, 10000)
        }
    }

    /**
     * Progress pauses whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pauseProgress()
    }

    /**
     * Skipped after a confirmed cancel or while the dialog is open, since dismissal then runs
     * resumeHandle itself.
     */
    override fun onResume() {
        super.onResume()
        if (isCancel) return
        if (backDialog.isShowing) return
        resumeHandle.invoke()
        if (!isFirstResume) {
            // Back from the ad with no ad activity open: show the loading view and start progress
            // behind the ad.
            if (isAdCloseBack && !StoryUtils.isAdActivityOpen()) {
                viewBinding.loadingRoot.setVisible()
                startEnhanceMode(true)
                isAdCloseBack = false
            }
        }

        isFirstResume = false
    }

    /**
     * Starts the banner with start(true, behindAd) if the bitmap already arrived, else with
     * start(false, false).
     */
    fun startEnhanceMode(behindAd: Boolean) {
        EventTracker.logEditEnhance(
            CommonHelper.decodeString("", "")
        )
        if (bitmap != null) {
            progressController?.start(true, behindAd)
        } else {
            progressController?.start(false, false)
        }
    }


    /**
     * Only sets isPaused; resumeProgress reposts the banner's tasks.
     */
    private fun pauseProgress() = progressController?.let { controller ->
        controller.isPaused = true
    }


    /**
     * Acts only when paused and already started (startTime non-zero); reposts both the progress
     * and countdown tasks.
     */
    private fun resumeProgress() = progressController?.let { controller ->
        if (controller.isPaused && controller.startTime != 0L) {
            controller.isPaused = false
            val handler = controller.handler
            handler.post(controller.progressTask)
            handler.post(controller.countdownTask)
        }
    }

    /**
     * Opens the effect screen only when sourcePage is 0; finishes in every case.
     */
    private fun launchEffectThenFinish() {
        if (sourcePage == 0) {
            val resultIntent: Intent = EnhanceEffectActivity.IntentFactory.createIntent(
                this@HandleLoadingActivity,
                loadType, mEnhanceEditKey, 0
            )
            startActivity(resultIntent)
        }
        finishProcessing()
    }

    /**
     * Rounds milliseconds up to whole seconds: 3200 gives 4, 3000 gives 3, 0 gives 0.
     */
    fun getNormalizeTimeS(timeMs: Long): Int {
        return Math.ceil(timeMs.toDouble() / 1000).toInt()
    }

    /**
     * Every code sets RESULT_OK; callers tell the outcome from REQUEST_CODE_KEY.
     */
    fun onResult(code: Int) {
        val result = Intent()
        result.putExtra(REQUEST_CODE_KEY, code)
        result.putExtra(CommonHelper.decodeString("", ""), mEnhanceEditKey)
        // originals are always overwritten, memoryCache gets the bitmap only when its key is
        // empty; LOADING_TYPE_KEY is added only when a bitmap exists.
        bitmap?.let {
            if (loadType == 0) {
                EnhanceBitmapCache.originals.put(
                    EnhanceBitmapCache.toBsKey(mEnhanceEditKey),
                    it
                )
                val oldGenKey = EnhanceBitmapCache.toBsKey(mEnhanceEditKey)
                if (EnhanceBitmapCache.memoryCache.get(oldGenKey) == null) {
                    EnhanceBitmapCache.memoryCache.put(oldGenKey, it)
                }

            } else {
                EnhanceBitmapCache.originals.put(
                    EnhanceBitmapCache.toUrKey(mEnhanceEditKey),
                    it
                )
                val urKey = EnhanceBitmapCache.toUrKey(mEnhanceEditKey)
                if (EnhanceBitmapCache.memoryCache.get(urKey) == null) {
                    EnhanceBitmapCache.memoryCache.put(urKey, it)
                }
            }
            result.putExtra(LOADING_TYPE_KEY, loadType)
        }
        setResult(RESULT_OK, result)

        val hasAd = mAdId.length > 0
        when (code) {
            REQUEST_SERVER_FAILURE -> {
                EventTracker.logEditEnhance("enhance_process_fail_" + CommonHelper.decodeString("", ""))
                finishProcessing()
            }

            REQUEST_NETWORK_FAILURE -> {
                EventTracker.logEditEnhance("enhance_process_fail_" + CommonHelper.decodeString("", ""))
                finishProcessing()
            }

            REQUEST_TIME_OUT_FAILURE -> {
                EventTracker.logEditEnhance("enhance_process_fail_" + CommonHelper.decodeString("", ""))
                finishProcessing()
            }

            // Logs stay time, success, effect type and total time, then waits 500 ms before
            // opening the effect screen.
            REQUEST_NORMAL_SUCCESS -> {
                EventTracker.logEditEnhance("enhance_loading_time_" + (if (hasAd) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")) + "_" + getNormalizeTimeS(
                    SystemClock.elapsedRealtime() - stayTime
                ))
                EventTracker.logEditEnhance("enhance_process_success_" + if (hasAd) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
                EventTracker.logEditEnhance("enhance_process_effect_" + (if (loadType == 0) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", "")) )
                EventTracker.logEditEnhance("enhance_time_total_" + getNormalizeTimeS(
                    loadingTime
                ))

                viewBinding.loadingRoot.postDelayed({
                    launchEffectThenFinish()
                }, 500)
            }

            else -> {
                EventTracker.logEditEnhance("enhance_process_fail_" + CommonHelper.decodeString("", ""))
                finishProcessing()
            }
        }

    }


    /**
     * Clears the shared flag before finishing, as onDestroy does.
     */
    fun finishProcessing(){
        isProcessing = false
        finish()
    }

    /**
     * Maps nodes 2, 3 and 4 to flagI, flagJ and flagK; other values only log. Returns null when no
     * controller exists.
     */
    fun completeNode(node: Int): Unit? = progressController?.let { controller ->
        Logger2.infoTag(
            CountdownBanner.TAG,
            "completeNode node" + "=" + node
        )
        when (node) {
            2 -> controller.flagI = true
            3 -> controller.flagJ = true
            4 -> controller.flagK = true
        }
    }

}
