/*
 * Serves as the process-wide application object. attachBaseContext opens the MMKV-backed
 * PreferenceStore and applies the chosen language; if that fails it sets SystemUtil.immersiveFlag,
 * which makes onCreate and most callbacks below return early. onCreate then works in this order: a
 * free-memory gate for ads, version bookkeeping in PreferenceStore, an Adjust attribution setup,
 * remote config, startup tasks, the crash handler and the lifecycle observers. ActivityTracker
 * counts started activities to detect moves between foreground and background, and clears shared
 * session state once the last activity is destroyed. CrashHandler filters uncaught exceptions, may
 * log device and stack details, and enforces per-minute and per-day crash limits before it
 * delegates to the previous handler.
 */
package gallery.photogallery.pictures.vault.album

import attribution.ClickListener
import app.async.AppUtils
import app.dispatch9.SdkTaskRunnable
import remoteconfig.RemoteConfigFetcher
import adjust.AdidListener
import adjust.AdjustCredentials
import adjust.AttributionCallback
import app.util4.RemoteConfig
import app.util4.RemoteConfigReader
import config.RemoteConfigValues
import app.analytics.ActiveUserTracker
import app.analytics.AnalyticsLogger
import tempfile.TempFileRegistry
import app.state.ServiceHolder
import configfile.RemoteConfigFile
import settings.SettingsHolder
import popup.PopupAdB
import popup.PopupAdD
import popup.PopupAdF
import popup.PopupAdH
import app.ads.AdRegistry
import app.ads.banner.EditShareBannerProvider
import app.ads.banner.ListBannerProvider
import app.ads.banner.DetailBannerProvider
import banner.FolderBannerProvider
import app.ads.banner.HomeBannerProvider
import ads.preinstall.PreInstallBannerAdA
import ads.preinstall.PreInstallBannerAdB
import ads.preinstall.PreInstallBannerAdC
import ads.preinstall.PreInstallBannerAdD
import ads.preinstall.PreInstallBannerAdE
import ads.preinstall.PreInstallBannerAdF
import ads.preinstall.PreInstallBannerAdG
import ads.preinstall.PreInstallBannerAdH
import ads.preinstall.PreInstallBannerAdI
import ads.preinstall.PreInstallBannerAdJ
import ads.preinstall.PreInstallBannerAdK
import ads.preinstall.PreInstallBannerAdL
import app.lifecycle.AppLifecycleTracker
import app.base.ActivityOverlay
import app.base.ToastHelper
import app.base.BaseApplication
import app.ads.policy.AppPolicyHelper
import session.SessionBundleFiller
import app.analytics2.EventLogger
import app.init.AppInit as AppInitializer
import version.ComponentSource
import version.FallbackSource
import version.VersionInfo
import app.startup2.ComponentStartTask
import app.startup2.CrashlyticsInit
import app.startup2.NetworkInit
import app.startup2.TypefaceInit
import app.startup2.UpgradeInit
import app.startup2.ViewCountInit
import app.startup3.StartupTask
import tracelog.TraceLogInitializer
import app.core.EditorHost
import editorhost.LayerState
import prefs.PreferenceStore
import registry.ActivityRegistry
import io.reactivex.plugins.RxJavaPlugins
import app.download.ResourceCache
import app.editor.support.PrivateDataUtil
import app.logging.Logger2
import app.startup.DeferredTaskRunner
import app.config.AdConfig
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CrashLimitHelper
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.ActivityEventCallback
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.startup.StartupManager
import com.lanbetec.matting.Matting
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import androidx.media3.transformer.FirstInstallSource
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration as WorkConfiguration
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInitializer
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.dataUtil.compareWithFileDataAndRoomData
import gallery.photogallery.pictures.vault.album.dataUtil.initData
import gallery.photogallery.pictures.vault.album.utils.CrashLimitListenerImpl
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap
import java.util.Objects

class MyApp : EditorHost(), DefaultLifecycleObserver, LifecycleObserver, WorkConfiguration.Provider, ActivityEventCallback,
    app.imaging.host.HostProvider, injection.FunctionViewEntryPoint, entry.MattingEntryPoint {
    /**
     * Built on the first call to mattingService() and then reused, so the whole application shares
     * one MattingService bound to this instance.
     */
    private val mattingService by lazy { service.MattingService(this) }

    /** The cutout tool's matting service, one for the application. */
    override fun mattingService(): service.MattingService = mattingService
    /**
     * Number of activities started but not yet stopped. Only ActivityTracker changes it, and only
     * when immersiveFlag is off; zero means the app has no visible activity.
     */
    var activityCount = 0
    /**
     * Copied from the stopping activity's isChangingConfigurations and cleared on the next start.
     * A rotation (stop, then start of the recreated activity) therefore does not count as a return
     * from the background.
     */
    var isChangingConfigs = false
    /**
     * Filled by collectDeviceInfo and read by saveCrashLog. Its keys are fixed names, so repeated
     * crashes in one process overwrite entries rather than add new ones.
     */
    val appInfo = HashMap<String, String>()


    /**
     * Passes every base-activity event straight to ADLifecycleHandler, with no filtering here.
     */
    override fun onActivityEvent(activity: BaseActivity<*, *, *>, event: Int) {
        ADLifecycleHandler.onActivityEvent(
            activity, event
        )
    }





    /**
     * The no-argument Handler binds to the constructing thread's looper. The Application object is
     * created on the main thread, so runnables posted here run on the UI thread.
     */
    val mainHandler = Handler()

    /**
     * Runs before onCreate. Any failure other than the language step leaves the base context
     * unlocalised and sets immersiveFlag; that flag makes onCreate, onConfigurationChanged and
     * most activity callbacks skip their work.
     */
    override fun attachBaseContext(base: Context) {
        try {
            // 确保MMKV已初始化
            if (PreferenceStore.store == null) {
                // MMKV must be initialised before defaultMMKV() is requested, and only the first
                // run through here does both. onCreate later dereferences PreferenceStore.store
                // with !!, so this step must come first.
                MMKV.initialize(base)
                PreferenceStore.store = MMKV.defaultMMKV()
            }

            try {
                LanguageUtils.init(
                    base,
                    RemoteConfigFile(26)
                )
            } catch (t: Throwable) {
                GLog.logError("MyApp", "Language init failed", t)
            }
            // Wraps the base context in one whose resources use the stored language. That wrapped
            // context is what the application attaches, so later getString calls are localised.
            val context = LanguageUtils.changeLanguageWithContext(base)
            super.attachBaseContext(context)
        } catch (t: Throwable) {
            GLog.logError("MyApp", "attachBaseContext failed", t)
            SystemUtil.immersiveFlag = true
            super.attachBaseContext(base)
        }
        // Runs after both branches, so the lifecycle tracker knows the application and receives
        // activity callbacks even in the degraded mode.
        AppLifecycleTracker.application = this
        this.registerActivityLifecycleCallbacks(
            AppLifecycleTracker
        )
    }

    /**
     * Gives WorkManager a configuration built with default settings on every request.
     */
    override val workManagerConfiguration: WorkConfiguration
        get() = WorkConfiguration.Builder().build()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (SystemUtil.immersiveFlag) {
            return
        }
        // Reapplies the stored language after any system configuration change, for example a
        // locale or orientation change, so resources stay in the app's language.
        LanguageUtils.changeLanguage(this)
    }

    override fun onCreate() {
        super<EditorHost>.onCreate()

        // In degraded mode nothing below runs: no ads, crash handler, startup tasks or lifecycle
        // tracking.
        if (SystemUtil.immersiveFlag) {
            return
        }
        if (!SystemUtil.immersiveFlag) {
            // Ads are enabled only if both free storage and free RAM exceed half of the configured
            // minimums, read as megabytes. For example, a minimum RAM of 1024 gives 512, that is
            // 536870912 bytes, and the device must have more than that available.
            var checkMemory = false
            try {
                val lwRamSize = AdConfig.getMinRamToOpen() / 2
                val lwDiskSize = AdConfig.getMinStorageToOpen() / 2
                val freeDiskSpace = MemoryUtils.getAvailableStorage()
                val freeRamSpace = MobileUtils.getAvailableRam(
                    BaseApplication.getInstance()
                )
                // The multiplication is done in Long, so large megabyte values do not overflow
                // Int. Equal-to-threshold free space counts as too little, because the test is
                // strict.
                val diskOk = freeDiskSpace > lwDiskSize * 1024L * 1024L
                val ramOk = freeRamSpace > lwRamSize * 1024L * 1024L
                if (!diskOk || !ramOk) {
                    checkMemory = true
                }
            } catch (e: Exception) {
                // If measuring fails, the device is treated as having enough space, so
                // AdInitializer.enabled is still set.
                checkMemory = false
            }
            if (!checkMemory) {
                AdInitializer.enabled = true
            }
        }
        // PreferenceStore keeps "version" (the label written on the last launch) and
        // "version_previous" (the one before it); note that put takes the value first and the key
        // second. Example: stored "12" and the app is now "13" gives version_previous "12",
        // previousVersionCode 12, currentVersionCode 13 and no first install.
        var reporter: VersionInfo? = null
        if (!SystemUtil.immersiveFlag) {
            val currentVersion = PreferenceStore.store!!.decodeString("version", "")
            val prevRaw = PreferenceStore.store!!.decodeString("version_previous", "")
            var previousVersionCode: Int
            if (!TextUtils.isEmpty(currentVersion)) {
                PreferenceStore.put(currentVersion, "version_previous")
                previousVersionCode = StoryUtils.parseIntSafe(currentVersion)
            } else {
                // Reached only when "version" was never written, so the previous code comes from
                // the older key.
                previousVersionCode = StoryUtils.parseIntSafe(prevRaw)
            }
            val latestVer = FeedbackUtils.getVersionLabel(this)
            PreferenceStore.put(latestVer, "version")
            // A first install is decided only by the absence of a stored "version". Clearing app
            // data therefore also counts as a first install.
            val isFirstInstall = TextUtils.isEmpty(currentVersion)
            isNewInstall = isFirstInstall
            val currentVersionCode = StoryUtils.parseIntSafe(latestVer)
            // On a first install this argument is 0; otherwise it equals previousVersionCode,
            // since both come from the same stored string.
            val preResolved = if (isFirstInstall) 0 else StoryUtils.parseIntSafe(currentVersion)
            reporter = VersionInfo(
                isFirstInstall,
                previousVersionCode,
                currentVersionCode,
                preResolved
            )
        }
        // An upgraded build gets a fresh crash budget. The limited flag and both counters are
        // cleared, so a user locked out by the crash limit can start again. A relaunch of the same
        // version keeps its counters.
        if (reporter != null && !reporter.firstInstall) {
            if (reporter.currentCode > reporter.previousCode) {
                PreferenceStore.put(false, "crash_has_limited")
                CrashLimitHelper.limitState = 0
                PreferenceStore.put(0, "crash_count_one_minute")
                PreferenceStore.put(0, "crash_count_one_day")
            }
        }
        try {
            // The bundle filler is registered under a fixed key, so a second registration replaces
            // the first rather than adding another listener.
            EventLogger.appContext = applicationContext
            val bundleFiller = SessionBundleFiller()
            EventLogger.listeners.put("northstar", bundleFiller)
        } catch (t: Throwable) {
            GLog.e(t)
        }
        // ToastHelper is marked initialised only after Toaster is set up and the overlay callbacks
        // are registered. Toasts show at the bottom of the screen.
        ToastHelper.application = this
        Toaster.init(this, ToastStrategy(0))
        Toaster.setGravity(Gravity.BOTTOM)
        registerActivityLifecycleCallbacks(ActivityOverlay.lifecycleCallbacks)
        ToastHelper.initialized = true
        val availability: GoogleApiAvailabilityLight = GoogleApiAvailability.getInstance()
        // Adjust is configured only when Google Play services report SUCCESS. The configuration
        // sets a WARN log level, preinstall tracking and an attribution-change listener. An
        // exception from initSdk is caught, so startup goes on without attribution.
        if (availability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            Adjust.getAttribution(AttributionCallback())
            val env = CommonHelper.decodeString("", "")
            val token: String? = AdjustCredentials.token
            val config = AdjustConfig(this, token, env)
            config.setLogLevel(LogLevel.WARN)
            val path = CommonHelper.decodeString("", "")
            config.setPreinstallFilePath(path)
            config.enablePreinstallTracking()
            config.setOnAttributionChangedListener(ClickListener(9))
            try {
                Adjust.initSdk(config)
                Adjust.getAdid(AdidListener(this))
            } catch (e: Exception) {
                CommonHelper.decodeString("", "")
                e.message
            }
        } else {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
        }

        // The RemoteConfig singleton is created under its class lock, so concurrent callers cannot
        // create two instances. The reader then fills eventHolder from it.
        val eventHolder = LayerState()
        synchronized(RemoteConfig::class.java) {
            if (RemoteConfig.instance == null) {
                RemoteConfig.instance = RemoteConfig()
            }
        }
        // The active-user report is sent only while no completed fetch is recorded. For example,
        // lastFetchTime -1 keeps fetchOnce true and sends it. Any error reading the state
        // suppresses the report.
        var fetchOnce = true
        try {
            val fetcher = RemoteConfigFetcher.getInstance()
            val state = fetcher.state()
            if (state.lastFetchTime != -1L && state.fetchCount != 0) {
                fetchOnce = false
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            fetchOnce = false
        }
        RemoteConfigReader.readInto(eventHolder)
        if (fetchOnce) {
            ActiveUserTracker.reportToFirebase(
                this
            )
        }

        // Order matters: each task's onCreate is called in list order before the whole list is
        // handed to StartupManager.
        val startupTasks = arrayListOf<StartupTask<*>>(
            TypefaceInit(this),
            TraceLogInitializer(),
            UpgradeInit(this),
            NetworkInit(),
            CrashlyticsInit(),
            ViewCountInit()
        )
        // A first install starts components from a FirstInstallSource holding only the current
        // code. Otherwise a FallbackSource gets the previous, current and fallback codes. The task
        // is added only when version info was computed above.
        if (reporter != null) {
            val componentSource: ComponentSource
            val first = reporter.firstInstall
            val cur = reporter.currentCode
            val pre = reporter.previousCode
            if (first) {
                val newInstallComponent = FirstInstallSource()
                newInstallComponent.versionCode = cur
                componentSource = newInstallComponent
            } else {
                val fallback = reporter.fallbackCode
                componentSource = FallbackSource(pre, cur, fallback)
            }
            startupTasks.add(ComponentStartTask(componentSource))
        }

        // Each task has its own try, so one task that throws is logged and the rest still run.
        for (task in startupTasks) {
            try {
                task.onCreate()
            } catch (t: Throwable) {
                GLog.e(t)
            }
        }
        StartupManager.start(
            applicationContext,
            startupTasks
        )

        ResourceCache.application = this
        // The cache limit is 1 GiB, which is 1073741824 bytes.
        ResourceCache.cacheSizeLimit = 1024L * 1024L * 1024L
        // CrashHandler checks this listener, and the crash limits apply only while it is non-null,
        // so this line turns them on.
        CrashLimitHelper.listener = CrashLimitListenerImpl()
        try {
            val factory = CommonHelper(14, false)
            synchronized(ServiceHolder.lock) {
                ServiceHolder.instance = factory
            }
            Logger2.debugTag("MyApp", "StoragePermissionHandlerFactory initialized successfully")
        } catch (e: Exception) {
            Logger2.errorTagWithThrowable("MyApp", "Failed to initialize StoragePermissionHandlerFactory", e)
        }


        // The new handler keeps the previous default handler and delegates to it. Constructing it
        // also queues DeferredTaskRunner(5) on a background executor.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        // RxJava errors that cannot reach a subscriber go to this dispatcher, not to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(CallbackDispatcher(24))
        // This object receives the process-level onStart and onStop. ADLifecycleHandler gets both
        // process events and per-activity callbacks.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ADLifecycleHandler)
        registerActivityLifecycleCallbacks(ADLifecycleHandler)


        val appUtils = AppUtils
        synchronized(AppPolicyHelper::class.java) {
            AppPolicyHelper.appUtils = appUtils
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            PrivateUnlockComponent.AppLifecycleTracker
        )
        this.registerActivityLifecycleCallbacks(ActivityTracker())
        // The companion's init block has already run this same setup when the class was loaded, so
        // it runs again here.
        AppInitializer.setup()
        // Counts process launches. A stored 4 becomes 5 on this launch, and a missing value starts
        // from 0 and becomes 1.
        val appCount = PreferenceStore.getInt(0, "app_count")
        PreferenceStore.put(appCount + 1, "app_count")
        TempFileRegistry.entries.clear()
    }

    /**
     * Replaces the process default uncaught-exception handler. Some crashes are swallowed
     * outright, others are optionally logged. A crash that exceeds the configured per-minute or
     * per-day limit ends the process before the previous handler sees it.
     */
    inner class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {

        init {
            // Runs once per handler instance, on the executor returned for -1, so it does not
            // delay onCreate.
            ThreadUtils.getExecutor(-1)
                .execute(DeferredTaskRunner(5))
        }


        override fun uncaughtException(thread: Thread, throwable: Throwable?) {
            // When skipHandling ends true, the method returns and the previous handler never sees
            // the exception, so the process does not crash through it.
            var skipHandling = false
            if (throwable != null) {
                val simpleName = throwable.javaClass.simpleName
                // Matching is on the exception's simple class name: an exact match with the first
                // string, or containing any of the other three.
                if (CommonHelper.decodeString("", "") == simpleName ||
                    simpleName.contains(CommonHelper.decodeString("", "")) ||
                    simpleName.contains(CommonHelper.decodeString("", "")) ||
                    simpleName.contains(CommonHelper.decodeString("", ""))
                ) {
                    skipHandling = true
                } else {
                    // Kotlin's toString on a null cause yields "null", so an exception without a
                    // cause still produces text such as "null" + separator + message.
                    val errorMessage = throwable.cause.toString() +
                            CommonHelper.decodeString("", "") +
                            throwable.message
                    // Reporting runs when either marker is missing from the combined text. Only
                    // text containing both markers goes to the else branch and is skipped.
                    if (!errorMessage.contains(CommonHelper.decodeString("", "")) ||
                        !errorMessage.contains(CommonHelper.decodeString("", ""))
                    ) {
                        // The flag reads as enabled for an empty value or exactly "1", and
                        // disabled for any other value or if reading it throws.
                        val isEnableCatchCrash = try {
                            BaseApplication.getInstance()
                            val str = RemoteConfigValues
                                .getString("is_enable_catch_crash", "0")
                            if (TextUtils.isEmpty(str)) {
                                true
                            } else {
                                TextUtils.equals(str, "1")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                        if (isEnableCatchCrash) {
                            // Errors while collecting or logging are swallowed, so reporting can
                            // never stop the crash-limit check or the delegation that follow.
                            try {
                                collectDeviceInfo(
                                    this@MyApp,
                                    BaseApplication.getInstance()
                                )
                                saveCrashLog(
                                    this@MyApp,
                                    throwable
                                )
                            } catch (th: Throwable) {
                            }
                        }
                    } else {
                        if (throwable is OutOfMemoryError) {
                            // Used here as an out-of-memory counter. The first two only log. On
                            // the third, the value exceeds 2, so memory checking is turned off and
                            // the shared data cache is cleared.
                            MemoryChecker.cachedRamMb++
                            if (MemoryChecker.cachedRamMb > 2) {
                                MemoryChecker.memoryCheckEnabled = false
                                PrivateDataUtil.pathToNameMap
                                DataCacheHolder.getInstance().cache.clear()
                            }
                            MediaTaskDispatcher.logValues(
                                "oomTime=",
                                MemoryChecker.cachedRamMb,
                                " _cacheTaskOpen=",
                                MemoryChecker.memoryCheckEnabled
                            )
                        }

                        // 特定崩溃错误跳过
                        skipHandling = true
                    }
                }
            }

            // 被跳过的崩溃不交给默认处理器
            if (skipHandling) {
                return
            }

            // 特定时间内连续崩溃 多次则不再启动app
            BaseApplication.getInstance()
            // The limit applies only while a listener is set and enable_crash_limit reads "yes";
            // an empty value counts as "yes". The check is synchronised on CrashLimitHelper, so
            // concurrent crashes update the counters one at a time.
            synchronized(CrashLimitHelper::class.java) {
                if (CrashLimitHelper.listener != null) {
                    var str = RemoteConfigValues
                        .getString(
                            "enable_crash_limit",
                            "yes"
                        )
                    if (TextUtils.isEmpty(str)) {
                        str = "yes"
                    }
                    val equals = TextUtils.equals("yes", str)
                    if (equals) {
                        // 最后发生 crash 的时间戳
                        val lastCrashRestartTime =
                            PreferenceStore.getLong(
                                0L,
                                "crash_minute_restart_time"
                            )
                        // 1分钟内发生 crash 多少次
                        val crashCountLastMinute = if (lastCrashRestartTime > 0 && System.currentTimeMillis() - lastCrashRestartTime < 1000 * 60) {
                            // The minute window starts at the first crash and is not moved by
                            // later ones. Crashes at 0 s, 20 s and 50 s count 1, 2 and 3, and one
                            // at 70 s resets the count to 1.
                            PreferenceStore.getInt(0, "crash_count_one_minute") + 1
                        } else {
                            PreferenceStore.put(
                                System.currentTimeMillis(),
                                "crash_minute_restart_time"
                            )
                            1
                        }
                        PreferenceStore.put(crashCountLastMinute, "crash_count_one_minute")
                        // 1天内发生 crash 多少次
                        val crashCountLastDay = if (CrashLimitHelper.isTimestampToday(
                                PreferenceStore.getLong(
                                    0L,
                                    "crash_day_restart_time"
                                )
                            )
                        ) {
                            1 + PreferenceStore.getInt(0, "crash_count_one_day")
                        } else {
                            PreferenceStore.put(
                                System.currentTimeMillis(),
                                "crash_day_restart_time"
                            )
                            1
                        }
                        PreferenceStore.put(crashCountLastDay, "crash_count_one_day")

                        var shouldRestart = true
                        var configValue: String = RemoteConfigValues.getString(
                            "crash_limit_one_minute",
                            "5"
                        )
                        if (TextUtils.isEmpty(configValue)) {
                            configValue = "5"
                        }
                        val crashMax60 = configValue.toInt()
                        // Defaults are 5 per minute and 20 per day. A sixth crash inside one
                        // minute gives 6 > 5 and ends the process. The day limit is checked only
                        // when the minute limit has not been passed.
                        if (crashCountLastMinute > crashMax60) {
                            shouldRestart = false
                        } else {
                            var dayValue: String = RemoteConfigValues
                                .getString("crash_limit_one_day", "20")
                            if (TextUtils.isEmpty(dayValue)) {
                                dayValue = "20"
                            }
                            val crashMax24 = dayValue.toInt()
                            if (crashCountLastDay > crashMax24) {
                                shouldRestart = false
                            }
                        }

                        if (!shouldRestart) {
                            // 不重启应用
                            PreferenceStore.put(
                                true,
                                "crash_has_limited"
                            )
                            CrashLimitHelper.limitState = 0

                            // Each tracked activity is finished before the process is killed, and
                            // System.exit follows as a second stop. Neither the default handler
                            // nor any later code runs on this path.
                            for (activity in AppLifecycleTracker.activities) {
                                activity?.finish()
                            }

                            android.os.Process.killProcess(android.os.Process.myPid())
                            System.exit(0)
                        }
                    }
                }
            }

            // Crashes under the limits reach the handler that was the default before this one was
            // installed.
            defaultHandler!!.uncaughtException(thread, throwable)
        }
    }

    /**
     * Tracks activities through their lifecycle. activityCount detects moves between foreground
     * and background, the registry and name list record live activities, and destroying the last
     * activity resets session counters and releases ads.
     */
    inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            ActivityRegistry.getInstance().activities.add(activity)
            // onActivityPreCreated also calls this, and that callback exists only from API 29. On
            // those devices initialize runs twice for each activity.
            AdInitializer.initialize(this@MyApp)
        }

        @SuppressLint("NewApi")
        override fun onActivityStarted(activity: Activity) {
            if (SystemUtil.immersiveFlag) {
                return
            }
            var name = activity.localClassName
            try {
                // Keeps only the last dot-separated segment, so "activity.edit.EditActivity"
                // becomes "EditActivity". A name without dots stays as it is.
                val parts = name.split("\\.".toRegex()).toTypedArray()
                name = parts[parts.size - 1]
            } catch (ignored: Exception) {
            }
            ActivityRegistry.activityNames.add(name)
            // 从后台切换到前台（或完全没启动）
            if (activityCount == 0 && !isChangingConfigs) {
                // These flags turn true only on a real return from the background, not on the
                // restart that follows a rotation.
                isForeground = true

                isTaskStarted = true


                val intent = activity.intent
                if (intent != null && !TextUtils.isEmpty(intent.action)) {
                    TextUtils.equals(intent.action, CommonHelper.decodeString("", ""))
                    IntentUtils.isImageUriIntent(intent)
                    IntentUtils.isVideoUriIntent(intent)
                    IntentUtils.isImageMimeIntent(intent)
                    IntentUtils.isImageGetIntent(intent)
                    if (IntentUtils.hasActionWithType(intent) &&
                        TextUtils.equals(
                            intent.type, CommonHelper.decodeString(
                                "",
                                ""
                            )
                        )
                    ) {
                    }
                    IntentUtils.isMediaDataIntent(intent)
                }
            }
            // The rotation flag is consumed here, so only the start that directly follows a
            // configuration-change stop is excluded.
            isChangingConfigs = false
            activityCount++
            if (activityCount == 1) {
                var topActivityClassName = ""
                try {
                    val am =
                        activity.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
                    // Any failure, such as an empty task list or a null top activity, leaves the
                    // name empty, which leads to the non-splash branch with both MainActivity
                    // checks false.
                    val tasks = am.getRunningTasks(1)
                    val topActivity = tasks[0].topActivity
                    topActivityClassName = topActivity!!.className
                } catch (e: Exception) {
                }


                if (topActivityClassName.contains("SplashActivity")) {
                    activity.initData()
                } else {
                    val isCreateMain: Boolean
                    // The camera flag is read and reset at once, so only the first start after it
                    // was set passes true.
                    if (topActivityClassName.contains("MainActivity") && activity is MainActivity) {
                        val mainActivity: MainActivity = activity
                        isCreateMain = mainActivity.isUseCamera
                        mainActivity.isUseCamera = false
                    } else {
                        isCreateMain = false
                    }

                    PrivateDataUtil.isProcessingFiles = false
                    activity.compareWithFileDataAndRoomData(
                        isCreateMain,
                        topActivityClassName.contains("MainActivity"),
                        null
                    )
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Each resume schedules SdkTaskRunnable(5) on the main thread 50 ms later; a quick run
            // of resumes queues one run for each.
            mainHandler.postDelayed(
                SdkTaskRunnable(5),
                50
            )
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            if (SystemUtil.immersiveFlag) {
                return
            }
            // Only decremented when immersiveFlag is off, matching the increment in
            // onActivityStarted, so the count stays balanced.
            activityCount--
            // 从前台切换到后台
            if (activityCount == 0) {
                isForeground = false

                isTaskStarted = false


                // Going to the background resets scan state and the GIF failure records, so work
                // starts fresh on the next return.
                PrivateDataUtil.lastUpdateTime = 0L
                PrivateDataUtil.isScanning = false

                BaseGlideUtil.gifLoadFailures.clear()
                BaseGlideUtil.gifLoadFailuresCopy.clear()
            }
            // Recorded after the count check, so the next onActivityStarted knows whether this
            // stop was caused by a configuration change.
            isChangingConfigs = activity.isChangingConfigurations
        }

        override fun onActivityPreCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            // onActivityPreCreated is delivered only on API 29 and above; earlier devices rely on
            // the call in onActivityCreated.
            AdInitializer.initialize(this@MyApp)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (SystemUtil.immersiveFlag) {
                return
            }
            ActivityRegistry.getInstance().activities.remove(activity)
            val clz = activity.localClassName
            var name = clz
            try {
                val parts = name.split("\\.".toRegex()).toTypedArray()
                name = parts[parts.size - 1]
            } catch (ignored: Exception) {
            }
            ActivityRegistry.activityNames.remove(name)

            // 所有Activity都已销毁
            if (ActivityRegistry.getInstance().activities.isEmpty()) {
                // Usage statistics are logged only when the final activity is MainActivity. For
                // example, 7 private files on a new install log "file_view_new_7" before the
                // counter resets.
                if (activity is MainActivity) {
                    PreferenceStore.put(false, "is_new_user")
                    PreferenceStore.put("NO", "normal_into_app")

                    // 重置私密的文件个数
                    // record show file_view
                    AnalyticsLogger.logEvent(
                        "file_view",
                        if (isNewInstall) "file_view_new_${PrivateDataUtil.privateMediaTotal}" else "file_view_${PrivateDataUtil.privateMediaTotal}"
                    )
                    PrivateDataUtil.privateMediaTotal = 0

                    // 重置私密的文件夹数
                    PreferenceStore.put(0, "look_num")
                    val albumCount = PreferenceStore.getInt(0, "record_album")
                    // record show album_view
                    AnalyticsLogger.logEvent(
                        "album_view",
                        if (isNewInstall) MultiCallbackHub.appendNumber(albumCount, "album_view_new_") else MultiCallbackHub.appendNumber(albumCount, "album_view_")
                    )
                    PrivateDataUtil.lockedFolderCount = 0
                    PreferenceStore.put(0, "record_album")
                }

                // 重置 清理文件的总大小
                PreferenceStore.put(0, "clean_size")
                ViewFinder.existProgress = 0
                PrivateDataUtil.pendingList.clear()
                ArrangeDeleteListViewModel.arrangeSelection.clear()

                PermissionHelper.storagePending = false

                PrivateDataUtil.permissionGrantedShown = false
                PrivateDataUtil.permissionRequestFired = false

                PermissionHelper.storageRequested = false

                SettingsHolder.isGestureEnabled = false
                StoryUtils.navbarColor = 0
                ViewFinder.fileList = false
                LockerEnterActivity.restData()
                // Later events in this same process use the non-new labels, because onCreate does
                // not run again to set this.
                isNewInstall = false

                PrivateDataUtil.appInActive = false

                PrivateDataUtil.stopAllOperation = false
                PrivateDataUtil.truePermission = false

                BaseGlideUtil.gifLoadFailures.clear()
                BaseGlideUtil.gifLoadFailuresCopy.clear()

                try {
                    // 页面销毁时销毁所有AD
                    AdRegistry.instance.destroy(activity)
                    EditShareBannerProvider.instance.destroy(activity)
                    ListBannerProvider.instance.destroy(activity)
                    DetailBannerProvider.instance.destroy(activity)
                    FolderBannerProvider.instance.destroy(activity)
                    HomeBannerProvider.instance.destroy(activity)
                    PreInstallBannerAdE.instance.destroy(activity)
                    PreInstallBannerAdF.instance.destroy(activity)
                    PreInstallBannerAdL.instance.destroy(activity)
                    PreInstallBannerAdH.instance.destroy(activity)
                    PreInstallBannerAdD.instance.destroy(activity)
                    PreInstallBannerAdI.instance.destroy(activity)
                    PreInstallBannerAdG.instance.destroy(activity)
                    PreInstallBannerAdA.instance.destroy(activity)
                    PreInstallBannerAdB.instance.destroy(activity)
                    PreInstallBannerAdC.instance.destroy(activity)
                    PreInstallBannerAdJ.instance.destroy(activity)
                    PreInstallBannerAdK.instance.destroy(activity)
                    PopupAdB.instance.destroy(activity)
                    PopupAdD.instance.destroy(activity)
                    PopupAdF.instance.destroy(activity)
                    PopupAdH.instance.destroy(activity)
                } catch (e: Exception) {
                    GLog.e(e)
                }

                // Releases matting resources once no activity is left; onTrimMemory does the same
                // under memory pressure.
                Matting.releaseIfUnused()
            }
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Set while any activity of the process is started. Subscription setup runs on every
        // process-level start, not just once.
        isProcessStarted = true
        ProductSubScribeManager.initSubscription(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        isProcessStarted = false
    }

    override fun onTrimMemory(level: Int) {
        Logger2.debug("onTrimMemory called, level: $level")
        try {
            super.onTrimMemory(level)
            // Every level from TRIM_MEMORY_RUNNING_LOW (10) up qualifies. UI_HIDDEN (20) and the
            // background levels also release matting resources, while RUNNING_MODERATE (5) does
            // not.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                Matting.releaseIfUnused()
            }
        } catch (e: Exception) {
        }
    }

    /** The editor's toasts, shown the way this app shows them. */
    private val editorToastHost by lazy { app.toast.ToastHelper() }

    /**
     * Returns the same lazily created instance as dependency(), so both routes share one toast
     * helper.
     */
    override fun getProvider(): app.toast.ToastHelper = editorToastHost

    override fun dependency(): Any = editorToastHost

    companion object {
        /** Whether this user is shown ads: everyone but a subscriber. */
        val hasAd: Boolean
            get() = !gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager.isSubscribed()
        /**
         * Set true on the first start after the background and false when the last activity stops.
         */
        var isForeground = false
        @JvmField
        var skipSettingsLog = false
        var isTaskStarted = false
        /**
         * Set in onCreate when no version was stored before, and cleared once every activity is
         * destroyed.
         */
        var isNewInstall = false
        @JvmField
        var isProcessStarted = false
        /**
         * Fills the shared map with the package's version name and code, then every declared field
         * of Build read statically through reflection. A field that is null or cannot be read is
         * logged and left out, without stopping the others.
         */
        fun collectDeviceInfo(app: MyApp, application: Application) {
            val info: MutableMap<String, String> = app.appInfo
            try {
                try {
                    @SuppressLint("WrongConstant")
                    val pi = application.packageManager
                        .getPackageInfo(application.packageName, PackageManager.GET_ACTIVITIES)
                    if (pi != null) {
                        // A missing versionName is stored as the text "null", not left out.
                        val versionName: String = pi.versionName ?: "null"
                        val versionCode: String = pi.versionCode.toString() + ""
                        info["versionName"] = versionName
                        info["versionCode"] = versionCode
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e(
                        "MyApp",
                        "an error  when collect package info",
                        e
                    )
                }
                // Values are converted with toString, so array-valued Build fields are stored as
                // array identity strings, not their elements.
                val fields = Build::class.java.getDeclaredFields()
                for (field in fields) {
                    try {
                        field.setAccessible(true)
                        val property: String = field.getName()
                        val methodName: String = Objects.requireNonNull(field.get(null)).toString()
                        info.put(property, methodName)
                    } catch (e: Exception) {
                        Log.e(
                            "MyApp",
                            "an error  when collect crash info",
                            e
                        )
                    }
                }
            } catch (t: Throwable) {
            }
        }

        /**
         * Joins the map as key=value lines, adds the stack trace, then prints each cause again as
         * a full trace of its own. The text goes to Logger2.debug with the current millisecond
         * time added at the end. Failures are swallowed so the crash handler can continue.
         */
        fun saveCrashLog(app: MyApp, ex: Throwable) {
            try {
                val appInfoFieldMap = app.appInfo
                val strBuilder = StringBuilder()
                for ((key, value) in appInfoFieldMap) {
                    strBuilder.append(key).append("=").append(value).append("\n")
                }
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                ex.printStackTrace(pw)
                var cause = ex.cause
                while (cause != null) {
                    cause.printStackTrace(pw)
                    cause = cause.cause
                }
                pw.close()
                val result: String = sw.toString()
                strBuilder.append(result)
                try {
                    val now: Long = System.currentTimeMillis()
                    Logger2.debug(strBuilder.toString() + "time:" + now)
                } catch (e: Exception) {
                    Logger2.errorTagWithThrowable("MyApp", "an error  while writing file...", e)
                }
            } catch (t: Throwable) {
            }
        }

        /**
         * Runs when the MyApp class is initialised, before any instance exists, so AppInitializer
         * is set up ahead of attachBaseContext.
         */
        init {
            AppInitializer.setup()
        }
    }
}
