/*
 * Coordinates a splash activity's full-screen ad with the move to the next page, acting both as
 * the activity's lifecycle observer and as the listener of SplashAdBridge. attach must run first:
 * it registers the observers, and onCreate then computes a device-dependent minimum wait and
 * starts a timer that sets the ready flag after a remotely configured delay. Ad callbacks and
 * showAdOrProceed either act at once or park a DelayedTask in pendingTask, showTask or
 * timeoutTask. Parked tasks wait until the helper is ready, the window has focus and the minimum
 * wait is over, and proceed or the timer then starts them. jumpToNext picks a launcher and
 * finishes the activity, and onDestroy logs how long the splash was visible before dropping its
 * references.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.splash

import app.analytics.AnalyticsLogger
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseApplication
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import app.ui.callbacks.MultiCallback
import com.applovin.impl.PostedTask
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import app.config.AdConfig
import dispatch.ShowListenerAdapter
import region.countryCode
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.IdleTaskHandler
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.EditorValueFactory
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustDispatchAction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.ObjectFactory
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.deeplink.DeepLinkParams
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.helper.RemoteS3Helper
import gallery.photogallery.pictures.vault.album.service.FileSizeReader
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import prefs.PreferenceStore
import app.util4.RemoteConfig
import app.dispatch11.DispatchRunnable
import java.util.concurrent.atomic.AtomicBoolean

class SplashAdLogicHelper : DefaultLifecycleObserver, AdListener2 {
    var activity: SplashActivity? = null
    var savedState: Bundle? = null
    var coldStart = false
    var initialized = false
    /**
     * True only between onResume and onPause, so a page switch is never started while the activity
     * is paused.
     */
    var canJump = false
    /**
     * Set when showAd found no ad while paused; onResume performs the postponed jump.
     */
    var pendingJump = false
    var adTag: String = ""
    var lVData: Uri? = null
    var adType: String = ""
    var isTest = false
    var deepLink = DeepLinkParams.DEFAULT
    /**
     * Parked steps: showTask waits to show the ad, timeoutTask waits to leave after an ad event,
     * and pendingTask waits for the ready flag.
     */
    var showTask: DelayedTask? = null
    var timeoutTask: DelayedTask? = null
    var resumeTask: DelayedTask? = null
    private var pendingTask: DelayedTask? = null
    /**
     * Extra minimum splash time chosen per device in onCreate; 0 means no extra wait.
     */
    var resumeDelay: Long = 0
    var animationEnabled: Boolean = false
    var animationFinished = false
    /**
     * Start of the current visible period, or 0 when not visible; totalDuration sums the finished
     * periods.
     */
    var startTime = 0L
    var totalDuration = 0L
    val handler: Handler get() = DelayedTask.handler
    private val taskDelay: Long = 500L
    private val defaultDelay: Long = 1500L
    /**
     * Set by the onCreate timer once the remote delay has elapsed, and cleared in onDestroy.
     */
    private val ready = AtomicBoolean(false)
    private val startAdKey = CommonHelper.decodeString("", "")
    private val resumeAdKey = CommonHelper.decodeString("", "")
    private val closeAdKey = CommonHelper.decodeString("", "")
    private val adPlacement = CommonHelper.decodeString("", "")
    var splashSource: String = CommonHelper.decodeString("", "")
    var adResultTag = ""

    companion object {
        /**
         * Reads the splash delay from remote config as text, falling back to 1500 ms when it is
         * empty or not a number; for example "2000" gives 2000 and "abc" gives 1500.
         */
        fun readSplashDelay(helper: SplashAdLogicHelper): Long {
            val key = BaseApplication.getInstance().let { CommonHelper.decodeString("", "") }
            val default = helper.defaultDelay
            val remote = RemoteConfig.getString(key, default.toString())
            return if (TextUtils.isEmpty(remote)) default else try {
                remote?.toLong() ?: default
            } catch (_: Exception) {
                default
            }
        }
    }

    /** The page the splash goes to next is passed the splash intent's data when the splash ad was shown. */
    val packageUri: Uri? get() = lVData

    /** The splash window's focus, set by SplashActivity: steps wait for it. */
    var hasWindowFocus: Boolean
        get() = animationEnabled
        set(value) {
            animationEnabled = value
        }

    /** The minimum splash time still waited for after the window gains focus. */
    val delay: Long get() = resumeDelay
    val skipResumeDelay: Boolean get() = animationFinished
    val adLoaded: Boolean get() = SplashAdBridge.isAdReady()

    /** Starts the helper for [activity]: it follows the activity's lifecycle and asks for the splash ad. */
    fun attach(activity: SplashActivity, savedInstanceState: Bundle?) {
        this.activity = activity
        // Never null after attach, so the savedState check in onResume always passes once
        // attached.
        savedState = savedInstanceState ?: Bundle()
        // A cold start is a launch with no saved instance state, and it is passed on to the
        // launcher.
        coldStart = savedInstanceState == null
        activity.lifecycle.addObserver(this)
        activity.lifecycle.addObserver(SplashAdLogicHelperAttachObserver(this))
        activity.showAdThenToNextPage()
    }

    /** The window has focus and the minimum time is over: runs the step that waited for it, or leaves once the ad is done. */
    fun proceed() {
        // A parked show or leave step is started first; only with none parked does a finished ad
        // lead straight to the next page.
        if (showTask != null || timeoutTask != null) {
            dismissPendingTask()
        } else if (adDone) {
            jumpToNext()
        }
    }

    private var adDone = false

    private fun prefetchResources() {
        val a = activity ?: return
        val app = a.application
        RemoteS3Helper.fetchResourceInternal(app)
    }

    fun jumpToNext() {
        // No navigation happens while this system flag is set.
        if (SystemUtil.immersiveFlag) return
        timeoutTask = null
        val remoteActivityEnabled = MultiCallback.getBooleanFlag("", "", false)

        // The first matching branch wins: a set remote flag or a false check picks the
        // language-select launcher, and every other case picks the main-activity launcher.
        val launcher = when {
            remoteActivityEnabled -> LanguageSelectLauncher(coldStart, this, adTag)
            !c_2.l("", "") -> LanguageSelectLauncher(coldStart, this, adTag)
            VersionUtils.isAndroid11OrLater() && Environment.isExternalStorageManager() -> MainActivityLauncher(coldStart, this, adTag)
            VersionUtils.isAtMostAndroid10() && PermissionHelper.hasStoragePermission() -> MainActivityLauncher(coldStart, this, adTag)
            else -> MainActivityLauncher(coldStart, this, adTag)
        }

        // Does nothing after onDestroy has cleared the activity.
        activity?.let {
            launcher(it)
            it.finish()
        }
    }

    fun showAd() {
        showTask = null
        val controller = SplashAdBridge

        // Priority: a ready ad is shown; otherwise the helper leaves now if resumed, or flags the
        // jump for onResume.
        when {
            controller.isAdReady() -> {
                controller.showAd(null)
            }

            canJump -> {
                jumpToNext()
                pendingJump = false
            }

            else -> {
                pendingJump = true
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // attach must have set the activity before the lifecycle reaches onCreate.
        val a = activity ?: throw IllegalArgumentException(CommonHelper.decodeString("", ""))

        // The extra wait applies only on SDK 30 to 32 (R to S_V2) with a matching manufacturer:
        // 2500 ms for one of them, 1000 ms for the others, and 0 otherwise or when the flag is
        // set.
        resumeDelay = when {
            MultiCallback.getBooleanFlag("", "", false) -> CommonHelper.decodeString("", "").let { 0L }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 -> 0L
            else -> {
                val firstKeyword = CommonHelper.decodeString("", "")
                val manufacturer = Build.MANUFACTURER
                if (manufacturer.contains(firstKeyword)
                    || manufacturer.contains(CommonHelper.decodeString("", ""))
                    || manufacturer.contains(CommonHelper.decodeString("", ""))
                    || manufacturer.contains(CommonHelper.decodeString("", ""))
                    || manufacturer.contains(CommonHelper.decodeString("", ""))
                ) {
                    if (manufacturer.contains(CommonHelper.decodeString("", ""))) 2500L else 1000L
                } else 0L
            }
        }

        // Marks the helper ready once the minimum splash time has passed and runs the deferred task
        activity?.let { splash ->
            flow {
                readSplashDelay(this@SplashAdLogicHelper)
                val delayTime = readSplashDelay(this@SplashAdLogicHelper)
                // The wait runs on IO; the map below runs on Main, so the ready flag and
                // pendingTask are touched on the main thread.
                delay(delayTime)

                emit(readSplashDelay(this@SplashAdLogicHelper))
            }.flowOn(Dispatchers.IO)
                .map {
                    // A finishing activity never becomes ready, so a parked task is dropped rather
                    // than run against it.
                    if (!splash.isFinishing) {
                        CommonHelper.decodeString("", "")
                        ready.set(true)
                        pendingTask?.start()
                        pendingTask = null
                    }
                }.flowOn(Dispatchers.Main)
                .catch { e ->
                    e.message
                }.launchIn(splash.lifecycleScope)
        }

        val controller = SplashAdBridge
        // Routes the bridge's ad callbacks, and those of an ad it already holds, to this helper.
        controller.listener = this
        controller.ad?.setListener(this)
        SplashNavigator.navigator = a
        CommonHelper.decodeString("", "")
    }


    private fun startStoryService() {
        // The story process starts only after media data has been processed.
        if (!MediumDataProcessor.isDataProcessed()) return
        val ctx = activity?.applicationContext ?: return
        val maxDisplayNum = PreferenceStore.getInt(200, CommonHelper.decodeString("", ""))
        PictureStoryManager.startStoryProcess(
            ctx,
            FileSizeReader(),
            ShowListenerAdapter(),
            ctx.countryCode,
            maxDisplayNum
        )
    }


    /**
     * Starts at most one parked task per call, with showTask taking precedence over timeoutTask.
     */
    fun dismissPendingTask() {
        when {
            showTask != null -> {
                CommonHelper.decodeString("", "")
                showTask?.start()
                showTask = null
            }

            timeoutTask != null -> {
                CommonHelper.decodeString("", "")
                timeoutTask?.start()
                timeoutTask = null
            }
        }
    }

    fun handleAdEvent(eventType: String) {
        // Recorded so that proceed can leave once the window gains focus.
        adDone = true
        when {
            eventType == closeAdKey -> jumpToNext()
            else -> {
                val a = activity
                a?.hasWindowFocus()
                a.toString()
                // Leaving waits 500 ms in timeoutTask when the window lacks focus or the minimum
                // wait is still running; otherwise it happens at once.
                if (!animationEnabled || (resumeDelay > 0 && !animationFinished)) {
                    CommonHelper.decodeString("", "")
                    timeoutTask = DelayedTask(ArrangeTaskRunnable(this, 8), taskDelay)
                } else {
                    jumpToNext()
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Adds the period still open when the activity is destroyed without having stopped.
        if (startTime != 0L) {
            totalDuration += System.currentTimeMillis() - startTime
        }
        val total = totalDuration

        // Seconds rounded up: 5200 ms gives 5 + 1 = 6, which falls in the "> 5" bucket, and
        // exactly 5000 ms gives 5.
        val bucketId = (total / 1000L + if (total % 1000L != 0L) 1 else 0).toInt()
        var d: String

        when {
            bucketId > 35 -> d = "error"
            bucketId > 30 -> d = ""
            bucketId > 20 -> d = ""
            bucketId > 15 -> d = ""
            bucketId > 10 -> d = ""
            bucketId > 5 -> d = ""
            else -> d = ""
        }


        // Existing installs use a lower "error" threshold of 25 seconds in place of 35.
        if (!MyApp.isNewInstall) {
            val oldBucketId = (total / 1000L + if (total % 1000L != 0L) 1 else 0).toInt()
            val oldBucket: String
            when {
                oldBucketId > 25 -> oldBucket = "error"
                oldBucketId > 20 -> oldBucket = ""
                oldBucketId > 15 -> oldBucket = ""
                oldBucketId > 10 -> oldBucket = ""
                oldBucketId > 5 -> oldBucket = ""
                else -> oldBucket = ""
            }
            d = oldBucket
        }

        // The result tag is used only when the on-create full ad switch is on.
        val source = if (!AdConfig.isSwitchEnabled("full_ad_oncreate_show")) CommonHelper.decodeString("", "") else adResultTag
        if (MyApp.isNewInstall) {
            AnalyticsLogger.logEvent(
                "splash_ad",
                "splash_ad_" + splashSource + "_" + source + "_" + d
            )
        } else {
            AnalyticsLogger.logEvent(
                "splash_ad",
                "splash_ad_old_" + splashSource + "_" + source + "_" + d
            )
        }

        // 清理引用
        SplashNavigator.navigator = null
        // Cleared so a late timer emission no longer counts as ready for this instance.
        ready.set(false)

        CommonHelper.decodeString("", "")
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    override fun onAdLoaded() {
    }

    override fun onAdError(error: String?) {
        adResultTag = CommonHelper.decodeString("", "")
        AppTracker.tracker?.runOnMainThread(CommonHelper.decodeString("", ""), false) { AdjustDispatchAction(5).invoke() }
        // An ad error leads to the same leave path as other non-close events, deferred until the
        // ready flag is set.
        scheduleAd(startAdKey)
        Looper.myQueue().addIdleHandler(IdleTaskHandler(this, 1))
        startStoryService()
        prefetchResources()
    }

    override fun onAdClose() {
        activity.toString()
        handleAdEvent(closeAdKey)
    }

    override fun onAdShown() {
    }

    override fun onPause(owner: LifecycleOwner) {
        activity.toString()
        // Blocks navigation while the activity is not in the foreground.
        canJump = false
    }

    override fun onResume(owner: LifecycleOwner) {
        activity.toString()
        canJump = true
        // Performs the jump that showAd postponed while the activity was paused.
        if (pendingJump && savedState != null) {
            jumpToNext()
            pendingJump = false
        }
    }

    override fun onAdCompleted(success: Boolean) {
        adResultTag = CommonHelper.decodeString("", "")
        AnalyticsLogger.logEvent("ad_full", "fullad_show_$adPlacement")
        // Sends the shown event with a true flag over the tracker channel
        AppTracker.tracker?.let { builder ->
            val item = CommonHelper.decodeString("", "")
            val callback = EditorValueFactory(7)
            builder.runOnMainThread(item, true) { callback.invoke() }
        }

        // Heavy work is queued for when the main thread is idle, after the ad has been shown.
        Looper.myQueue().addIdleHandler(IdleTaskHandler(this, 1))
        startStoryService()
        prefetchResources()
    }

    override fun onAdClicked() {
        AnalyticsLogger.logEvent("ad_full", "fullad_click_$adPlacement")
    }

    override fun onAdFailed(error: String) {
        startStoryService()
        prefetchResources()
        // A failed show still leads to the next page, handled the same way as an error.
        scheduleAd(resumeAdKey)
    }

    private fun scheduleAd(type: String) {
        // Before the ready flag is set, the event is parked in pendingTask, which the onCreate
        // timer starts.
        if (ready.get()) {
            CommonHelper.decodeString("", "")
            handleAdEvent(type)
        } else {
            CommonHelper.decodeString("", "")
            pendingTask = DelayedTask(PostedTask(17, this, type), 0)
        }
    }

    fun showAdOrProceed() {
        when {
            // Before the ready flag is set, the step is parked in pendingTask, which the onCreate
            // timer starts with no extra delay.
            !ready.get() -> {
                pendingTask = DelayedTask(DispatchRunnable(this, 12), 0)
                CommonHelper.decodeString("", "")
            }

            // Without focus, or while the minimum wait runs, showing is parked for 500 ms until
            // proceed starts it.
            !animationEnabled || (resumeDelay > 0 && !animationFinished) -> {
                CommonHelper.decodeString("", "")
                showTask = DelayedTask(ArrangeCommandRunnable(this, 11), taskDelay)
            }

            else -> {
                showAd()
            }
        }
    }

    override fun onAdPrepared(context: Context, ad: AdManager, loaded: Boolean) {
        CommonHelper.decodeString("", "")
        val key = CommonHelper.decodeString("", "")
        // Stores false under this preference key when the bridge reports the ad as prepared.
        PreferenceStore.put(false, key)
        AppTracker.tracker?.runOnMainThread(
            CommonHelper.decodeString("", ""),
            true
        ) { ObjectFactory(2).invoke() }
    }
}
