/*
 * Runs the launch screen and decides whether the app starts normally, waits on a blocking prompt
 * or exits. onCreate drops relaunches that bring the task to the front, starts a
 * disk-versus-database sync and a cached-file job, and reports the page to AppTracker. onInitViews
 * then branches on Decoder.verified: the verified path applies crash-limit and low-memory gates,
 * loads remote and stored settings, sets up ads and consent, plays the entry animation and hands
 * intent data to SplashAdLogicHelper; the other path logs an analytics event and shows a
 * non-cancelable dialog. Moving past the splash goes through adLogicHelper, driven by the
 * SplashNavigator callbacks and by window focus changes.
 */
package gallery.photogallery.pictures.vault.album.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.atlaszz.core.service.DownloadService
import com.atlaszz.decode.Decoder
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.CrashLimitHelper
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations

import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdMarker2
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdBridge
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.base.EnumDisplayType
import gallery.photogallery.pictures.vault.album.base.PrefKeys
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.dataUtil.compareWithFileDataAndRoomData
import gallery.photogallery.pictures.vault.album.databinding.ActivitySplashBinding
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding
import gallery.photogallery.pictures.vault.album.deeplink.parseIntent
import gallery.photogallery.pictures.vault.album.dialog.DialogActionHandler
import gallery.photogallery.pictures.vault.album.dialog.DialogShowListener2
import gallery.photogallery.pictures.vault.album.dialog.LowBaseDialog
import gallery.photogallery.pictures.vault.album.recommend.RecommendUtil
import gallery.photogallery.pictures.vault.album.service.ScanServiceHelper
import gallery.photogallery.pictures.vault.album.utils.ConsentManager
import gallery.photogallery.pictures.vault.album.utils.DeviceIdUtil
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.utils.PathConsumer
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.ShareClickListener
import gallery.photogallery.pictures.vault.album.utils.UrlLaunchClickListener
import gallery.photogallery.pictures.vault.album.viewmodel.ImageMediaCallable
import gallery.photogallery.pictures.vault.album.viewmodel.MainDataCallable
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaLoadSource
import gallery.photogallery.pictures.vault.album.viewmodel.MediaResultConsumer
import gallery.photogallery.pictures.vault.album.viewmodel.SplashViewModel

import io.reactivex.internal.operators.observable.ObservableCreate

import java.io.File
import java.util.Random
import java.util.Timer

import kotlin.system.exitProcess

import org.json.JSONObject

import app.config.AdConfig
import adinit.MobileAdsListener
import ads.SharedInstances
import app.analytics.ActiveUserTracker
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.base.ToastHelper
import app.config2.AppOpenSettings
import callback.ErrorConsumer
import app.ui.callbacks.MultiCallback
import flags.TrackingFlags
import app.util2.formatFileSize
import app.logging.Logger2
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import launch.StartupInitializer
import media.VideoMediaCallable
import prefs.PreferenceStore
import app.editor.support.PrivateDataUtil
import remote.ErrorReporter
import app.util4.RemoteConfig
import session.SessionInitializer
import startup.AppUtils
import state.AppState
import app.startup.DeferredTaskRunner
import app.lifecycle2.AppTracker
import app.lifecycle2.SplashNavigator
import update.UpdateDialogHelper

/**
 * Acts as the SplashNavigator for its own ad helper. The fields below are shared between the
 * startup steps and the focus and back callbacks. showExitDialog, openStoreOrExit and
 * killAppProcess end the process rather than just finishing the activity.
 */
@SuppressLint("CustomSplashScreen")
@ViewModelBinding(SplashViewModel::class)
@AdMarker2
class SplashActivity : BaseAppActivity<EmptyPresenter, SplashViewModel, ActivitySplashBinding>(),
    SplashNavigator {
    /**
     * Holds the ad and navigation state that goToNextPage, showAdThenToNextPage and
     * onWindowFocusChanged read and change. It is attached in onInitViews only on the verified
     * path, after initAd has run.
     */
    private val adLogicHelper: SplashAdLogicHelper = SplashAdLogicHelper()
    /**
     * Cancelled and cleared by stopTime when the activity is destroyed.
     */
    private var timer: Timer? = null
    /**
     * Main-looper handler that carries the 200 ms entry-animation post. onDestroy removes
     * everything queued on it, so the animation cannot touch views after destruction.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only when the low-memory dialog is shown. onBackPressed acts only while this is true.
     */
    private var isShowLowMemory = false
    override fun initModelObserve() {
    }

    /**
     * Returns false when the launch intent has the FLAG_ACTIVITY_BROUGHT_TO_FRONT bit set, and
     * true otherwise. For example, flags that hold only FLAG_ACTIVITY_NEW_TASK give true.
     */
    override fun isStartActivity(): Boolean {
        return intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SystemUtil.immersiveFlag is set at the check in onInitViews. Once it is set, every later
        // creation goes straight to the exit dialog and skips all other setup.
        if (SystemUtil.immersiveFlag) {
            showExitDialog()
            return
        }
        // A launch that only brings the existing task forward finishes here, so the splash flow
        // does not run a second time over the running app.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // && binds tighter than ||, so this reads as (Android 11+ with all-files access, or
        // Android 13+ with storage permission) and the scan helper allows a start. Without storage
        // access the sync is skipped entirely.
        if ((VersionUtils.isAndroid11OrLater() && Environment.isExternalStorageManager()
                    || VersionUtils.isAndroid13OrLater() && PermissionHelper.hasStoragePermission())
            && ScanServiceHelper.canStart()
        ) {
            compareWithFileDataAndRoomData(false, false, DialogActionHandler(this, 10))
        }
        val viewModel = viewModel
        if (viewModel != null) {
            // A missing preference becomes an empty path, which the check below rejects.
            val path = PreferenceStore.prefs.getString(StringLookup.get("", ""), "") ?: ""
            val file = File(path)
            // File.length() returns 0 for a file that does not exist, so a missing or empty file
            // skips the job just like an empty path does.
            if (!TextUtils.isEmpty(path) && file.length() > 0L) {
                // The file is processed on the io scheduler. The subscription goes into the view
                // model's CompositeDisposable, so it is disposed together with the model's other
                // work.
                val source = Observable.just(file).subscribeOn(Schedulers.io())
                viewModel.getCompositeDisposable().add(
                    source.map(CallbackDispatcher(21))
                        .subscribe(PathConsumer(path, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
                )
            }
        }
        // The tracker may be null, and any exception is swallowed, so page tracking cannot stop
        // the splash. The second argument reports whether this is a restore from saved state.
        try {
            val pageListener = AppTracker.tracker
            pageListener?.runTask(javaClass.simpleName, savedInstanceState != null) {}
        } catch (e: Exception) {
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // A failure in either initializer is swallowed, and setup continues without it.
        try {
            StartupInitializer.init(this)
            SessionInitializer.init(this)
        } catch (e: Throwable) {
        }

        // Reset each time the views are built, before initAd calls ConsentManager.initConsent.
        ConsentManager.consentDialogShown = false
        val displayType = PreferenceStore.getIntValue(PrefKeys.displayType)
        // When the stored display type reads 0, ALBUM's code is written as the value.
        if (displayType.toInt() == 0) {
            PreferenceStore.put(
                EnumDisplayType.ALBUM.getCode(),
                PrefKeys.displayType
            )
        }
        // Runs before the Decoder.verified branch, so the counters in AppState load on both paths.
        setStaticData()
        hideProgress()
        PrivateDataUtil.privateDataReady = false
        val getUrl = StringLookup.get("", "")
        // This flag selects the whole flow. When true, the normal launch runs. When false, only an
        // analytics event and a blocking dialog run.
        if (Decoder.verified) {
            if (CrashLimitHelper.isLimited()) {
                if (!CrashLimitHelper.isLimited()) {
                    showExitDialog()
                    return
                } else {
                    // On the limited path, the exit dialog ends the launch if the restart time
                    // stored under crash_day_restart_time falls on today. Otherwise the stored
                    // limit flag is cleared and limitState drops to 0, so the launch continues.
                    if (CrashLimitHelper.isTimestampToday(
                            PreferenceStore.getLong(
                                0L,
                                "crash_day_restart_time"
                            )
                        )
                    ) {
                        showExitDialog()
                        return
                    } else {
                        PreferenceStore.put(
                            false,
                            "crash_has_limited"
                        )
                        CrashLimitHelper.limitState = 0
                    }
                }
            }
            // Fades the root layout in from fully transparent.
            initBGAnimation(viewBinding.layout)
            initSplashProgressText()
            // When this call returns true, the immersive flag is set and the progress views are
            // hidden before the exit dialog shows. Later onCreate calls in the process then stop
            // at their first check.
            if (com.applovin.impl.mediation.ads.c_2.l("", "")) {
                SystemUtil.immersiveFlag = true
                hideProgress()
                showExitDialog()
                return
            }
            //可用内存
            try {
                // Both thresholds are scaled by 1024 * 1024 before being compared, as megabytes,
                // with the byte counts. For example, a minimum of 200 gives 209,715,200 bytes, and
                // available RAM at or below that triggers the dialog.
                val minInternalStorageSize = AdConfig.getMinStorageToOpen()
                val minRamSize = AdConfig.getMinRamToOpen()
                val ramAvailableSize = MemoryUtils.getAvailableRam()
                val available = MobileUtils.getAvailableStorage(BaseApplication.getContext())
                if (ramAvailableSize <= minRamSize * 1024 * 1024 || available <= minInternalStorageSize * 1024 * 1024) {
                    isShowLowMemory = true
                    viewBinding.secondLottie.visibility = View.GONE
                    viewBinding.statusText.visibility = View.GONE
                    // RAM takes priority. When both RAM and storage are short, the dialog reports
                    // the RAM figures.
                    val availableText = if (ramAvailableSize <= minRamSize * 1024 * 1024) formatFileSize(this, "", ramAvailableSize) else formatFileSize(this, "", available)
                    val need = if (ramAvailableSize <= minRamSize * 1024 * 1024) formatFileSize(this, "", minRamSize * 1024L * 1024) else formatFileSize(this, "", minInternalStorageSize * 1024L * 1024)
                    // Returning here means ads, consent, data loading and intent parsing never run
                    // for this launch. Back presses are then handled by onBackPressed.
                    val dialog = LowBaseDialog(this, availableText, need, true)
                    dialog.finishOnAction = true
                    dialog.show()
                    return
                }
            } catch (e: Exception) {
            } catch (e: NoSuchMethodError) {
            }
            // Clears the recommendation position and list on every launch, before
            // RecommendUtil.refresh may repopulate them.
            RecommendUtil.position = 0
            RecommendUtil.recommendList = null
            initAd()
            // Hands the deferred startup work to the executor ThreadUtils returns for -1, so it
            // runs off the main thread.
            ThreadUtils.getExecutor(-1).execute(DeferredTaskRunner(3))
            //初始化广告辅助类
            adLogicHelper.attach(this, savedInstanceState)
            //获取token
            runCatching {
                // Requests a fresh installation token with forceRefresh set to true. A failed task
                // is only logged, and runCatching absorbs anything the call throws synchronously.
                FirebaseInstallations.getInstance().getToken(true)
                    .addOnCompleteListener { task -> if (!task.isSuccessful) Logger2.error("installation token: " + task.exception) }
            }
            // Under a right-to-left locale, the second animation is rotated half a turn.
            if (LanguageUtils.isRtl(this)) {
                viewBinding.secondLottie.rotation = -180f
            }
            // animateSplashViews uses logoImage.height as its start offset, and that height is 0
            // before the first layout pass. Posting the call on the handler also lets onDestroy
            // cancel it.
            handler.postDelayed({ animateSplashViews(this) }, 200)
            initData()
            // The open count and time are recorded only once permission has been granted.
            if (PermissionHelper.isPermissionGranted()) {
                recordOpenAppNum()
            }
            sendSplashShowEvent()

            val splashViewModel = viewModel as SplashViewModel
            // Starts media loading on the io scheduler. The disposable is tied to the view model
            // so it is disposed with the rest of the model's work.
            val observer = ObservableCreate(MediaLoadSource(9)).subscribeOn(Schedulers.io())
                .subscribe(MediaResultConsumer(12), ErrorConsumer(8), Functions.EMPTY_ACTION)
            splashViewModel.getCompositeDisposable().add(observer)
            // Empties the private data map, matching privateDataReady being set to false earlier.
            PrivateDataUtil.dataMap.clear()
            // Parses the deep link last, after adLogicHelper has been attached, so the link is
            // stored on a helper that is ready.
            initIntent()
            val notificationKey = StringLookup.get("", "")
            // Writes false under this key on every verified launch.
            PreferenceStore.put(false, notificationKey)
        } else {
            val context = applicationContext
            val values = arrayOf(StringLookup.get("", ""), packageName)
            val keys = arrayOf("content_type", "item_id")
            if (context != null) {
                // -1 means the analytics switch has not been read yet. It is fetched once from
                // enable_analytics, which defaults to 1, and events are logged only when the value
                // is 1.
                if (AnalyticsLogger.analyticsState == -1) {
                    AnalyticsLogger.analyticsState = RemoteConfig.getInt(context, null, "enable_analytics", 1)
                }
                if (AnalyticsLogger.analyticsState == 1) {
                    try {
                        val bundle = Bundle()
                        // Pairs content_type and item_id with the two values, skips null values
                        // and truncates each value to at most 100 characters. For example, a
                        // 150-character value is cut to its first 100.
                        for (i in 0 until 2) {
                            if (values[i] != null) {
                                val key = AnalyticsLogger.truncateParamName(keys[i])
                                val value = values[i]
                                bundle.putString(key, value?.substring(0, Math.min(100, value.length)))
                            }
                        }
                        FirebaseAnalytics.getInstance(context).logEvent(AnalyticsLogger.truncateParamName("select_content")!!, bundle)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            // The dialog cannot be cancelled. The positive button launches getUrl through
            // UrlLaunchClickListener, and the negative button uses ShareClickListener, so the user
            // must choose one of them.
            AlertDialog.Builder(this).run {
                setMessage(2131887134)
                setPositiveButton(2131886117,
                    UrlLaunchClickListener(getUrl, this@SplashActivity)
                )
                setNegativeButton(2131886115,
                    ShareClickListener()
                )
                setCancelable(false)
                create()
            }.apply {
                setOnShowListener(DialogShowListener2(this, 1))
                show()
            }
        }
    }

    /**
     * nextInt(3) returns 0, 1 or 2, so each of the three branches is reachable and one status text
     * is always set.
     */
    private fun initSplashProgressText() {
        val rnd = Random()
        val statusText = rnd.nextInt(3)
        when (statusText) {
            0 -> {
                viewBinding.statusText.setText(2131887667)
            }
            1 -> {
                viewBinding.statusText.setText(2131887668)
            }
            2 -> {
                viewBinding.statusText.setText(2131887666)
            }
        }
    }



    private fun initData() {
        setRemoteData()
    }

    @SuppressLint("Range")
    private fun initIntent() {
        // With no intent there is nothing to route, so the splash finishes.
        if (intent == null) {
            finish()
            return
        }
        AppOpenSettings.runInBackground()
        // Stores the parsed deep link and the raw data URI on adLogicHelper. onNewIntent calls
        // this again, so the most recent intent overwrites the earlier values.
        val deepLinkInfo = parseIntent(intent)
        adLogicHelper?.apply {
            this.deepLink = deepLinkInfo
            this.lVData = intent.data
        }
    }

    /**
     * Starts the fade from 0 to 1 alpha over 500 ms.
     */
    private fun initBGAnimation(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(500).start()
    }

    private fun setRemoteData() {
        // When debug_key_ad_local is set, the value comes from local preferences. Otherwise it
        // comes from remote config, with the current value as the default. An empty remote string
        // keeps the current value, and a non-numeric one such as "abc" throws
        // NumberFormatException, which the catch turns back into the current value.
        MemoryChecker.maxFilesCloseCache = try {
            if (PreferenceStore.getBoolean(
                    "debug_key_ad_local",
                    false
                )
            ) PreferenceStore.getInt(
                MemoryChecker.maxFilesCloseCache,
                "maxFilesCloseCache"
            ) else {
                BaseApplication.getContext()
                val webVal = RemoteConfig.getValue(
                    "maxFilesCloseCache",
                    "" + MemoryChecker.maxFilesCloseCache
                )
                if (TextUtils.isEmpty(webVal)) MemoryChecker.maxFilesCloseCache else webVal.toInt()
            }
        } catch (e: Exception) {
            MemoryChecker.maxFilesCloseCache
        }
        // Follows the same rules as maxFilesCloseCache, using the minRamCloseCache key. For
        // example, a remote value of "300" sets minRamMb to 300.
        MemoryChecker.minRamMb = try {
            if (PreferenceStore.getBoolean(
                    "debug_key_ad_local",
                    false
                )
            ) PreferenceStore.getInt(
                MemoryChecker.minRamMb,
                "minRamCloseCache"
            ) else {
                BaseApplication.getContext()
                val webVal = RemoteConfig.getValue(
                    "minRamCloseCache",
                    "" + MemoryChecker.minRamMb
                )
                if (TextUtils.isEmpty(webVal)) MemoryChecker.minRamMb else webVal.toInt()
            }
        } catch (e: Exception) {
            MemoryChecker.minRamMb
        }
        // Decides whether the low-RAM check is enabled, starting from true.
        val yes = PreferenceStore.getBoolean(
            "debug_key_ad_local",
            false
        )
        var enabled = true
        if (yes) {
            enabled = PreferenceStore.getBoolean(
                "",
                true
            )
        } else {
            BaseApplication.getContext()
            // Outside debug mode, only the exact string "YES" enables the check, because
            // TextUtils.equals is case-sensitive. For example, "yes" disables it, and an empty
            // result leaves it enabled.
            val result = RemoteConfig.getValue(
                "",
                "YES"
            )
            if (!TextUtils.isEmpty(result))
                enabled = TextUtils.equals(result, "YES")
        }
        MemoryChecker.lowRamCheckEnabled = enabled
    }

    private fun setStaticData() {
        // The stored version string is parsed to a number by StoryUtils.parseIntSafe.
        val versionName = PreferenceStore.getString(
            StringLookup.get("", "")
        )
        val versionCode = StoryUtils.parseIntSafe(
            versionName
        )
        // The counter migration runs only for stored versions up to 1061, when a stored long is
        // positive and the MultiCallback flag is false. It first writes true under a looked-up
        // key.
        if (versionCode <= 1061 && PreferenceStore.getLong(
                0L,
                StringLookup.get("", "")
            ) > 0
            && !MultiCallback.getBooleanFlag(
                "",
                "",
                false
            )
        ) {
            PreferenceStore.put(
                true,
                StringLookup.get("", "")
            )
            AppState.intoLockerNum = PreferenceStore.getInt(
                0,
                StringLookup.get("", "")
            )
            AppState.intoSearchNum = CallbackDispatcher.getIntPreference(
                0,
                "",
                ""
            )
            AppState.playVdNum = CallbackDispatcher.getIntPreference(
                0,
                "",
                ""
            )
            AppState.lookFileNum = CallbackDispatcher.getIntPreference(
                0,
                "",
                ""
            )
            // A lookFileNum of 5 or more sets an extra flag. For example, 5 sets it and 4 does
            // not.
            if (AppState.lookFileNum >= 5) {
                PreferenceStore.put(
                    true,
                    StringLookup.get("", "")
                )
            }
        }
        // Read with a default of -1 before the block below, which may save it.
        val serviceTime = CallbackDispatcher.getIntPreference(
            -1,
            "",
            ""
        )
        // When this stored value equals 1, the four counters are reloaded from their plainly named
        // keys. This replaces anything the migration above put into AppState.
        if (PreferenceStore.getIntValue(
                StringLookup.get("", "")
            ).toInt() == 1
        ) {
            AppState.intoLockerNum = PreferenceStore.getInt(
                0,
                "intoLockerNum"
            )
            AppState.playVdNum = PreferenceStore.getInt(
                0,
                "playVdNum"
            )
            AppState.intoSearchNum = PreferenceStore.getInt(
                0,
                "intoSearchNum"
            )
            AppState.lookFileNum = PreferenceStore.getInt(
                0,
                "lookFileNum"
            )
            // The service time is saved only while this preference still reads its default of -1.
            if (CallbackDispatcher.getIntPreference(
                    -1,
                    "",
                    ""
                )
                == -1
            ) {
                PrivateDataUtil.saveServiceTime(serviceTime)
            }
        }
    }

    /**
     * Adds one to the stored open count and stamps the current time in milliseconds. For example,
     * a stored 4 becomes 5.
     */
    private fun recordOpenAppNum() {
        val openNum = CallbackDispatcher.getIntPreference(0, "", "")
        val numKey = StringLookup.get("", "")
        PreferenceStore.put(openNum + 1, numKey)
        val timeKey = StringLookup.get("", "")
        PreferenceStore.put(System.currentTimeMillis(), timeKey)
    }

    private fun sendSplashShowEvent() {
        // The event name depends on whether this is a new install.
        if (MyApp.isNewInstall) {
            AnalyticsLogger.logEvent("splash_pass_new", StringLookup.get("", ""))
        } else {
            AnalyticsLogger.logEvent("splash_pass_old", StringLookup.get("", ""))
        }
    }

    /**
     * Shows the logo and the first animation, starts it, and slides both on Y from
     * logoImage.height - 20 up to 0. For example, a height of 120 starts the slide at 100.
     */
    private fun animateSplashViews(activity: SplashActivity) {
        with(activity.viewBinding) {
            logoImage.visibility = View.VISIBLE
            firstLottie.visibility = View.VISIBLE
            firstLottie.playAnimation()
            AnimatorUtils.translateY(logoImage, null, logoImage.height - 20f, 0f)
            AnimatorUtils.translateY(firstLottie, {}, logoImage.height - 20f, 0f)
        }
    }


    override fun showFragment(i1: Int, fragment: Fragment) {

    }

    /**
     * The argument is ignored, and the same message resource is always shown.
     */
    override fun showToast(i1: Int) {
        ToastHelper.show(
            2131232041,
            2131232474,
            CompatUtil.getString(
                2131887685
            )
        )
    }

    /**
     * Acts only once the helper has saved state. When a jump is allowed, it jumps and clears
     * pendingJump. Otherwise it only records the request in pendingJump.
     */
    override fun goToNextPage() {
        val adLogicHelper = adLogicHelper ?: return
        if (adLogicHelper.savedState != null) {
            if (adLogicHelper.canJump) {
                adLogicHelper.jumpToNext()
                adLogicHelper.pendingJump = false
            } else {
                adLogicHelper.pendingJump = true
            }
        }
    }

    private fun initAd() {
        val controllerServer = StringLookup.get("", "")
        val context = applicationContext
        try {
            // ActiveUserTracker is initialized only while server_url is absent. This check runs
            // before server_url is written below, so once a non-empty server value is stored it
            // does not run again.
            if (!RemoteConfig.getPrefs(context)
                    .contains("server_url")
            ) {
                ActiveUserTracker.initialize(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Compared below with the stored app_version_code.
        TrackingFlags.versionCode = 1420
        if ("" != controllerServer) {
            RemoteConfig.getPrefs(context).edit()
                .putString("server_url", controllerServer)
                .apply()
        }
        RemoteConfig.getPrefs(context).edit()
            .putInt("request_version", 2)
            .apply()
        // In SharedPreferences, putting a null string removes the key, so any saved extra request
        // data is cleared.
        RemoteConfig.getPrefs(context).edit()
            .putString("extends_request_data", null)
            .apply()
        // Becomes true whenever the stored code differs from 1420, including on first run, where
        // the stored value defaults to 0.
        var hasOldVersion = false
        try {
            val currentVersion = RemoteConfig.getPrefs(
                context
            ).getInt("app_version_code", 0)
            val newVersion = TrackingFlags.versionCode
            if (currentVersion != newVersion) {
                RemoteConfig.getPrefs(context).edit()
                    .putInt("app_version_code", newVersion)
                    .apply()
                hasOldVersion = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            val post_interval =
                System.currentTimeMillis()
            val latest_time = RemoteConfig.getPrefs(
                context
            ).getLong("last_post_time", 0)
            val update_interval =
                RemoteConfig.getPrefs(context)
                    .getInt("update_interval", 5)
            // DownloadService starts once more than update_interval days have passed since
            // last_post_time, or after a version change. With the default of 5, the gap is 5 ×
            // 86,400,000 = 432,000,000 ms. A stored time of 0 always passes.
            if (post_interval - (latest_time + update_interval.toLong() * 24 * 60 * 60 * 1000) > 0 || hasOldVersion) {
                context.startService(
                    Intent(
                        context,
                        DownloadService::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This throw is not inside any try in initAd or onInitViews, so a zero value propagates
        // out of startup.
        val buildTime = context.resources.getInteger(2131427333)
        if (buildTime == 0) {
            throw IllegalArgumentException("Please set build_time in app build.gradle.")
        }
        // A count of 0 or 6 runs the update check. A count from 1 to 5 is only increased by one,
        // reaching 6 after five launches. A count of 7 or more does neither.
        val update_later_count = RemoteConfig.getPrefs(
            this
        ).getInt("update_later_count", 0)
        // Leaving this block early skips only the update prompt, not the ad setup below
        run checkUpdate@{
            if (update_later_count == 0 || update_later_count == 6) {
                val updateinfoCode = RemoteConfig.getPrefs(
                    this
                ).getString("updateinfoCode", "")
                if (updateinfoCode != null && updateinfoCode != "") {
                    try {
                        val objJson = JSONObject(updateinfoCode)
                        // Below Android R, the prompt is skipped when the package named in the
                        // JSON is installed. An uninstalled package makes getPackageInfo throw,
                        // which leaves info null and continues to the type check.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            val strPackageName = objJson.getString("package")
                            var info: PackageInfo? = null
                            try {
                                info = packageManager.getPackageInfo(
                                    strPackageName,
                                    PackageManager.GET_UNINSTALLED_PACKAGES
                                )
                            } catch (t: Throwable) {
                            }
                            if (info != null) return@checkUpdate
                            Log.e("AppUtils", "" + strPackageName)
                        }
                        val type = objJson.getInt("type")
                        // Only types 1 and 3 prompt, and only when update_ver exceeds the stored
                        // update_version, which defaults to 0. For example, update_ver 5 against a
                        // stored 3 shows the dialog.
                        if (type == 1 || type == 3) {
                            val updateVer = objJson.getInt("update_ver")
                            if (updateVer > RemoteConfig.getPrefs(
                                    this
                                ).getInt("update_version", 0)
                            ) {

                                UpdateDialogHelper.show(
                                    this, objJson.optString("url_market"), objJson.optString("title"), objJson.optString("info"), updateVer
                                )
                            }
                        }
                    } catch (err: Throwable) {
                        // A malformed JSON string or missing field is reported here and does not
                        // stop the ad setup below.
                        ErrorReporter.getInstance().report(err)
                    }
                }
            } else if (update_later_count < 7) {
                RemoteConfig.getPrefs(this).edit()
                    .putInt("update_later_count", update_later_count + 1)
                    .apply()
            }
        }
        try {
            // The ad SDK is set up only when ads are enabled. Consent is initialized in either
            // case, but any throwable in this block is swallowed silently.
            if (AdConfig.isAdEnabled()) {
                val sharedContext = SharedInstances.instance
                // Generic events are ignored, and JSON events are forwarded to reportJsonEvent.
                sharedContext.eventCallback = { _, _ -> }
                sharedContext.jsonCallback = { reportJsonEvent(it) }
                AppUtils.setup(
                    this
                )
                try {
                    // Guarded on its own so that an initialization error still reaches
                    // initConsent.
                    MobileAds.initialize(this, MobileAdsListener())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ConsentManager.initConsent(this)
        } catch (t: Throwable) {
        }
    }

    override fun showAdThenToNextPage() {
        val adLogicHelper = adLogicHelper ?: return
        StringLookup.get("", "")
        // If no splash ad is ready, loading starts with the helper as its listener, and nothing is
        // shown this time. If the helper has no activity, nothing is loaded either.
        if (!SplashAdBridge.isAdReady()) {
            val activity = adLogicHelper.activity
            if (activity != null) {
                StringLookup.get("", "")
                SplashAdBridge.loadAd(
                    activity,
                    adLogicHelper
                )
            }
            return
        }
        adLogicHelper.showAd()
    }

    /**
     * Both branches give the same result: true only when the stored boolean is false and the
     * native_mode_show switch is on.
     */
    override fun isShowGuideLan(): Boolean {
        val adLogicHelper = adLogicHelper
        if (adLogicHelper != null) {
            StringLookup.get("", "")
            return !PreferenceStore.getBooleanValue(
                StringLookup.get("", "")
            ) && AdConfig.isSwitchEnabled(
                "native_mode_show"
            )
        } else {
            StringLookup.get("", "")
            return !PreferenceStore.getBooleanValue(
                StringLookup.get("", "")
            ) && AdConfig.isSwitchEnabled(
                "native_mode_show"
            )
        }
    }


    /**
     * Hides the progress views only when the immersive flag is set. It is called at the start of
     * onInitViews and again right after the flag is raised.
     */
    private fun hideProgress() {
        if (SystemUtil.immersiveFlag) {
            viewBinding.secondLottie.visibility = View.GONE
            viewBinding.statusText.visibility = View.GONE
        }
    }

    private fun stopTime() {
        try {
            // Cancels the timer and drops the reference. Any throwable is ignored.
            timer?.cancel()
            timer = null
        } catch (ignored: Throwable) {
        }
    }



    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that initIntent parses the new one rather than the launch
        // intent.
        setIntent(intent)
        initIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (viewBinding == null) return
        stopTime()
        // Passing null removes every pending callback and message on the shared MainHandler, not
        // only those this screen posted.
        MainHandler.getInstance().removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        with(viewBinding) {
            // Stops the second animation so it does not keep running on a destroyed screen.
            secondLottie?.cancelAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts to the event bus on every resume, not only the first.
        LiveEventBus.get().with(StringLookup.get("", ""))
            .post(StringLookup.get("", ""))
        try {
            // Tags crash reports with the device id. Any failure is printed, and the resume
            // continues.
            FirebaseCrashlytics.getInstance().setUserId(
                DeviceIdUtil.getDeviceId(this)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val adLogicHelper = adLogicHelper ?: return
        adLogicHelper.hasWindowFocus = hasFocus
        // Inside with(adLogicHelper), handler resolves to the helper's own handler. Losing focus
        // cancels the pending timeout, resume and show tasks there.
        if (!hasFocus) {
            with(adLogicHelper) {
                timeoutTask?.let { handler.removeCallbacks(it.runnable) }
                resumeTask?.let { handler.removeCallbacks(it.runnable) }
                showTask?.let { handler.removeCallbacks(it.runnable) }
            }
        } else {
            StringLookup.get("", "")
            val splashAdBridge = SplashAdBridge
            // While an ad is loaded or still loading, its callbacks are pointed back at this
            // helper each time focus returns.
            if (splashAdBridge.isAdReady() || splashAdBridge.isAdLoading()) {
                splashAdBridge.isAdReady()
                splashAdBridge.listener = adLogicHelper
                splashAdBridge.ad?.setListener(adLogicHelper)
            }
            // A positive resumeDelay either proceeds at once when skipResumeDelay is set, or
            // replaces any pending resume task with a new DelayedTask, so only one is ever queued.
            // A delay of 0 or less proceeds immediately.
            if (adLogicHelper.resumeDelay > 0) {
                if (adLogicHelper.skipResumeDelay) {
                    adLogicHelper.proceed()
                } else {
                    adLogicHelper.resumeTask?.let { adLogicHelper.handler.removeCallbacks(it.runnable) }
                    StringLookup.get("", "")
                    adLogicHelper.resumeTask = gallery.photogallery.pictures.vault.album.ads.v2.splash.DelayedTask(
                        CollageTask(adLogicHelper, 9),
                        adLogicHelper.resumeDelay
                    )
                    adLogicHelper.resumeTask!!.start()
                }
            } else {
                adLogicHelper.proceed()
            }
        }
    }


    private fun showExitDialog() {
        val binding = try {
            // If the layout cannot be inflated, the activity simply finishes instead of showing
            // the dialog.
            CreateFoldLayoutBinding.inflate(
                LayoutInflater.from(this),
                null,
                false
            )
        } catch (e: Exception) {
            finish()
            return
        }
        val builder = AlertDialog.Builder(
            this,
            2131951980
        )
        // Hides the text input and icon, and wires close to kill the process and confirm to open
        // the store and exit.
        with(binding) {
            inputEdit.visibility = View.GONE
            iconView.visibility = View.INVISIBLE
            titleView.setText(2131887134)
            closeView.setOnClickListener { killAppProcess(it) }
            confirmButton.setOnClickListener { openStoreOrExit() }
        }
        builder.setView(binding.root)
        // The dialog cannot be dismissed, so the user must pick one of its two buttons.
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun openStoreOrExit() {
        try {
            val url =
                "https://play.google.com/store/apps/details?id=gallery.photogallery.pictures.vault.album"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                // When the store app's package is installed, the intent is limited to it. If the
                // lookup throws, the intent stays open to any handler.
                val pi =
                    packageManager.getPackageInfo("com.android.vending", 8192)
                if (pi != null) {
                    //call the play store
                    val storeName = "com.android.vending"
                    i.setPackage(storeName)
                }
            } catch (secondError: Exception) {
                secondError.printStackTrace()
            }
            startActivity(i)
        } catch (noPlay: ActivityNotFoundException) {
            noPlay.printStackTrace()
        }
        // Runs whether or not the store opened, because ActivityNotFoundException is caught above.
        // The process is ended either way.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    override fun onBackPressed() {
        // Only acts while the low-memory dialog is up. It resets pendingCount, posts two bus
        // events and finishes. super is never called, so back is otherwise ignored.
        if (isShowLowMemory) {
            StoryUtils.pendingCount = 0
            LiveEventBus.get().with(StringLookup.get("", ""))
                .post(StringLookup.get("", ""))
            LiveEventBus.get().with(StringLookup.get("", ""))
                .post(StringLookup.get("", ""))
            finish()
        }
    }

    companion object {
        /** The splash's views start their entry animation. */
        @JvmStatic
        fun runDelayed(activity: SplashActivity) = activity.animateSplashViews(activity)

        /**
         * The view argument is ignored.
         */
        @JvmStatic fun openStoreOrExit(a: SplashActivity, v: View?) = a.openStoreOrExit()
        // The ad slots' debug log, under the names they call it by (see ads.SharedInstances)
        @JvmStatic fun nullResult(context: Context?, message: String) = SharedInstances.log(context, message)
        @JvmStatic fun logDebug(context: Context?, message: String) = SharedInstances.log(context, message)
        @JvmStatic fun debugLog(context: Context?, message: String) = SharedInstances.log(context, message)
        @JvmStatic fun showDebugMessage(context: Context?, message: String) = SharedInstances.log(context, message)

        /**
         * Takes a view so that it fits the click listener at closeView. It ends the process the
         * same way openStoreOrExit does.
         */
        private fun killAppProcess(view: View) {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }

        /** Once the disk and the database agree, starts loading the three home tabs' media for MainActivity. */
        fun preloadMediaFilters(activity: SplashActivity, success: Boolean) {
            // Nothing is started when the view model is null.
            val viewModel = activity.viewModel
            if (viewModel != null) {
                StringLookup.get("", "")
                // Submits all three loads to the executor for -8 at once, so they run together.
                val future = ThreadUtils.getExecutor(-8).submit(MainDataCallable())
                val future1 = ThreadUtils.getExecutor(-8).submit(ImageMediaCallable())
                val future2 = ThreadUtils.getExecutor(-8).submit(VideoMediaCallable(1))
                val map = MainViewModel.dataCache
                // The Futures are stored by filter type in MainViewModel.dataCache, so whoever
                // reads the cache can get() results that may still be loading.
                map.put(MediaFilterType.ALL, future)
                map.put(MediaFilterType.IMAGE, future1)
                map.put(MediaFilterType.VIDEO, future2)
                RecommendUtil.refresh()
            }
        }

        fun reportJsonEvent(obj: JSONObject) {
            // Adds two looked-up fields to the caller's object, one of them the current time in
            // milliseconds, before posting it. The caller's JSONObject is changed in place.
            obj.put(
                StringLookup.get("", ""),
                StringLookup.get("", "")
            )
            obj.put(
                StringLookup.get("", ""),
                System.currentTimeMillis()
            )
            AppTracker.postMessage(
                StringLookup.get("", ""),
                obj.toString()
            )
        }
    }
}
