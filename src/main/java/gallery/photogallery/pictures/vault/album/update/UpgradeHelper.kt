/*
 * Drives in-app updates with the Play Core update API. registerForUpdate stores an activity-result
 * launcher and the activity in an UpgradeSession. startUpgrade later picks a flexible or immediate
 * flow from remote config and launches it through that launcher, so registration has to come first
 * or no flow starts. The companion object holds state used across the update classes:
 * hasNewVersion, a one-slot queue of failure toasts, and isUpgradeRunning. Its installListener
 * turns install state changes into that flag, analytics events, the download notification and
 * failure toasts, and toastFailMsg defers a toast while an excluded screen is in front.
 */
package gallery.photogallery.pictures.vault.album.update

import app.analytics.AnalyticsLogger
import com.google.android.play.core.appupdate.AppUpdateOptions
import app.util5.UpgradeInfo
import app.util4.RemoteConfig
import app.logging.Logger2
import app.lifecycle.AppLifecycleTracker
import app.base.BaseApplication
import app.base.ToastHelper
import host.ActivityHost
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.zaldadex.upgradelib.UpgradeManager
import com.zaldadex.upgradelib.UpgradeSession
import com.zaldadex.upgradelib.UpgradeStatusListener
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.google.android.gms.ads.AdActivity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.activity.welcome.WelcomeActivity
import gallery.photogallery.pictures.vault.album.activity.ActivityHolder
import preference.PreferenceStore
import app.dispatch9.ActionDispatcher
import gallery.photogallery.pictures.vault.album.databinding.ActivityGalleryMainBinding

class UpgradeHelper {
    /**
     * There is one session per helper instance; it carries the launcher, the activity holder, the
     * started flag and the chosen session type from registerForUpdate to startUpgrade.
     */
    private val updateManager = UpgradeSession()

    fun registerForUpdate(activity: ComponentActivity) {
        val manager = updateManager

        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so this
        // must be called while the activity is being created; later calls throw.
        val launcher = activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // Any result other than RESULT_OK, such as the user backing out of the update
                // screen, clears started; RESULT_OK leaves the value startUpgrade set.
                manager.started = false
            }
        }

        manager.launcher = launcher
        manager.activityHolder = ActivityHolder(activity)
    }

    fun startUpgrade(context: Context, info: UpgradeInfo) {
        val version: Int = info.availableVersionCode
        val isForeground: Boolean = MyApp.isForeground
        val updateParam: String =
            RemoteConfig.getString("update_type", "")
        Logger2.error("cloud config,update_type==>$updateParam")
        // 2 means flexible by default; update_type is a comma-separated list of version codes that
        // switch to immediate. With "118, 120" and an available code of 120, the trimmed entry
        // matches and updateType becomes 1.
        var updateType = 2
        if (!updateParam.isEmpty()) {
            try {
                // Any exception while parsing is swallowed and keeps the flexible default.
                for (idStr in updateParam.split(",")) {
                    if (TextUtils.equals(idStr.trim(), "" + version)) {
                        updateType = 1
                        break
                    }
                }
            } catch (e: Exception) {
            }
        }
        Logger2.errorTag(
            TAG,
            "startUpgrade, remote config: updateType = $updateType"
        )

        val isFlexible = updateType == 2
        val manager = updateManager
        // 1: started, 2: no launcher registered, 3: no update allowed, 4: failed
        var result = 2
        try {
            UpgradeManager.log("startUpgrade :" + if (isFlexible) "flexible" else "immediate")
            // Without a registered launcher nothing is tried and result stays 2.
            if (manager.launcher != null) {
                val available = info.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                val flexibleAllowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                val immediateAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                // 0: none, 1: immediate, 2: flexible
                val sessionType =
                    if (available && (flexibleAllowed || immediateAllowed)) {
                        // The requested type is used when allowed, else the other one: flexible
                        // requested but only immediate allowed gives 1, and immediate requested
                        // but only flexible allowed gives 2.
                        if (if (isFlexible) !flexibleAllowed else immediateAllowed) 1 else 2
                    } else {
                        0
                    }
                manager.updateType = sessionType
                // No available update, or no allowed type, gives 3 without starting anything.
                if (sessionType == 0) {
                    result = 3
                } else {
                    val launcher = manager.launcher!!
                    val appUpdateType =
                        if (sessionType == 2) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE
                    var started = false
                    if (info.isUpdateTypeAllowed(appUpdateType)) {
                        // A null client leaves started false, so result becomes 4.
                        val client = UpgradeManager.getUpdateClient(context)
                        if (client != null) {
                            started = client.startUpdateFlowForResult(
                                info.appUpdateInfo,
                                launcher,
                                AppUpdateOptions.defaultOptions(appUpdateType)
                            )
                        }
                    }
                    // This records whether the flow was launched; the launcher callback can reset
                    // it later.
                    manager.started = started
                    result = if (!started) 4 else 1
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the update calls is turned into result 4 and only logged.
            result = 4
        }
        Logger2.errorTag(TAG, " startUpgrade result -> $result")
    }

    /** Registers the update launcher and asks Play whether an update is out (the red dot). */
    fun checkUpgrade(activity: ComponentActivity, binding: ActivityGalleryMainBinding) {
        registerForUpdate(activity)
        // The listener updates hasNewVersion and the stored version preferences when
        // UpgradeManager delivers a status result.
        UpgradeManager.addUpgradeListener(RedDotUpdateListener())
    }

    /** Shows the upgrade prompt for the version code the update check stored. */
    fun showUpgradeDialog(activity: Activity): UpgradeDialog {
        // When nothing is stored the version code is 0, which is still passed to the dialog.
        val versionCode = PreferenceStore.get<Int>(0, CommonHelper.decodeString("", ""))
        val dialog = UpgradeDialog(activity, versionCode, ActionDispatcher(activity, 26))
        dialog.show()
        return dialog
    }

    companion object {
        val TAG: String = CommonHelper.decodeString("", "")
        /**
         * RedDotUpdateListener writes this on every non-null status result.
         */
        var hasNewVersion: Boolean = false
        @JvmField
        val pendingToasts = ArrayDeque<Runnable>(1)
        var pendingUpgrade: Boolean = false
        /**
         * True while PENDING or DOWNLOADING; DOWNLOADED, FAILED and CANCELED set it false, and
         * other states leave it unchanged.
         */
        var isUpgradeRunning: Boolean = false
        val installListener: UpgradeStatusListener =
            object : UpgradeStatusListener {
                // Holds the previous install status, starting at 0, so transitions can be told
                // apart from repeated states.
                private var lastState: Int = 0

                override fun onUpgradeStatusChanged(state: InstallState) {
                    CommonHelper.decodeString("", "")
                    val TAG = CommonHelper.decodeString("", "")
                    Logger2.errorTag(
                        TAG,
                        " onUpgradeStatusChanged: " + state + ", mState = " + this.lastState
                    )
                    val status = state.installStatus()
                    when (status) {
                        InstallStatus.DOWNLOADED -> isUpgradeRunning = false
                        InstallStatus.PENDING, InstallStatus.DOWNLOADING -> isUpgradeRunning = true
                        // Logs only on entering INSTALLING; repeated INSTALLING updates do not log
                        // again.
                        InstallStatus.INSTALLING -> if (lastState != InstallStatus.INSTALLING) {
                            AnalyticsLogger.logUpdate(
                                CommonHelper.decodeString("", "")
                            )
                        }

                        InstallStatus.INSTALLED -> AnalyticsLogger.logUpdate(
                            CommonHelper.decodeString("", "")
                        )

                        InstallStatus.FAILED -> {
                            isUpgradeRunning = false
                            toastFailMsg()
                            // The event depends on where the failure came from: one for
                            // DOWNLOADING, one for INSTALLING or DOWNLOADED, and none for other
                            // prior states.
                            when (lastState) {
                                InstallStatus.DOWNLOADING -> AnalyticsLogger.logUpdate(
                                    CommonHelper.decodeString("", "")
                                )

                                InstallStatus.INSTALLING, InstallStatus.DOWNLOADED -> AnalyticsLogger.logUpdate(
                                    CommonHelper.decodeString("", "")
                                )
                            }
                        }

                        InstallStatus.CANCELED -> {
                            isUpgradeRunning = false
                            // Only a cancel during download is logged, but every cancel shows the
                            // failure toast.
                            if (lastState == InstallStatus.DOWNLOADING) {
                                AnalyticsLogger.logUpdate(
                                    CommonHelper.decodeString("", "")
                                )
                            }
                            toastFailMsg()
                        }
                    }
                    // This must run after the when so each branch compares against the previous
                    // status, not the current one.
                    lastState = status
                }

                override fun onUpgradeStarted() {
                    Logger2.infoTag(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                }

                override fun onDownloadCompleted() {
                    Logger2.errorTag(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                    AnalyticsLogger.logUpdate(
                        CommonHelper.decodeString("", "")
                    )
                    // The context is resolved when the 200 ms delayed task runs on the main
                    // thread, falling back to the application if no activity is tracked.
                    ThreadUtils.mainHandler.postDelayed({ BadgeNotifier.showNotification(AppLifecycleTracker.currentActivity ?: BaseApplication.getInstance()) }, 200L)
                }

                override fun onUpgradeFailed() {
                    Logger2.errorTag(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                    // Writes 0 under this preference key before the badge is refreshed from the
                    // application context.
                    PreferenceStore.put(
                        0,
                        CommonHelper.decodeString("", "")
                    )
                    BadgeNotifier.refreshBadge(
                        BaseApplication.getInstance()
                    )
                }
            }

        fun postUpgradeEvent() {
            Logger2.errorTag(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
            // Posts true on a LiveEventBus channel for any observers of that key.
            LiveEventBus
                .get()
                .with(CommonHelper.decodeString("", ""))
                .post(true)
        }

        /**
         * Only PENDING, DOWNLOADING and INSTALLING count; DOWNLOADED and every other status return
         * false.
         */
        fun hasUpdate(info: UpgradeInfo): Boolean {
            val status: Int = info.installStatus
            return status == InstallStatus.DOWNLOADING || status == InstallStatus.INSTALLING || status == InstallStatus.PENDING
        }

        /**
         * A null activity counts as excluded, like ad, welcome and splash screens.
         */
        fun isExcludedActivity(activity: Activity?): Boolean =
            activity == null ||
                    activity is AdActivity ||
                    activity is WelcomeActivity ||
                    activity is SplashActivity

        fun toastFailMsg() {
            Logger2.errorTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
            val currentActivity = AppLifecycleTracker.currentActivity

            // On an excluded screen the toast is queued instead; clearing first keeps only the
            // latest one, which PendingToastResumeListener shows on the next other resume.
            if (isExcludedActivity(currentActivity)) {
                val task = Runnable { ToastHelper.show(R.string.download_failed) }
                pendingToasts.clear()
                pendingToasts.addLast(task)
                return
            }
            // Only ActivityHost screens show the toast directly; any other activity shows nothing.
            val activityHost = when(currentActivity) {
                is ActivityHost -> currentActivity
                else -> null
            }
            // launchWhenResumed waits until the host is resumed, then a long toast follows 250 ms
            // later on the main thread.
            activityHost?.lifecycleScope?.launchWhenResumed {
                ThreadUtils.mainHandler.postDelayed({
                    ToastHelper.showLong(R.string.download_failed)
                }, 250L)
            }
        }
    }
}
