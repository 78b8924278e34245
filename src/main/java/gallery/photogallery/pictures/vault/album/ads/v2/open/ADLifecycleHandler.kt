/*
 * Decides whether the app-open ad may be shown when the app process returns to the foreground,
 * using both per-activity callbacks and process-level lifecycle callbacks. The activity callbacks
 * keep a list of started activities and clear the one-shot intercept flag on every resume.
 * setAdInterceptOnce, forceAdIntercept and onActivityEvent set that flag so the next process start
 * skips the ad. onStart first runs the AppOpenAdManager start steps, then applies a chain of
 * checks, each of which returns early, and only if all pass posts a delayed task on the main
 * handler.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.open

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appopen.ads.ActivityLifecycleAdapter
import appopen.ads.AppOpenAdChecker
import appopen.ads.AppOpenAdManager
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.mvpvm.ActivityEventCallback
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.google.android.gms.ads.AdActivity
import config.AppConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerPreferenceHolder
import gallery.photogallery.pictures.vault.album.activity.splash.ThirdEmptyActivity
import gallery.photogallery.pictures.vault.album.ads.reward.enhance.EnhanceRewardManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdMarker2
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import interstitial.InterstitialAdManager
import app.lifecycle.AppLifecycleTracker
import app.logging.Logger2
import policy.UnlockPolicy
import app.dispatch5.ModuleProvider
import app.dispatch5.ToolProvider
import settings.SettingsHolder
import app.dispatch9.TaskRunner2
import ui.MultiToolbarActivity
import java.lang.ref.WeakReference

object ADLifecycleHandler : ActivityLifecycleAdapter(), DefaultLifecycleObserver, ActivityEventCallback {
    /**
     * Bit mask within adInterceptFlag; a set bit means the next process onStart skips the open ad.
     */
    private const val FLAG_ONCE = 1
    private const val REQUEST_CODE_FULL_SCREEN = 2005

    /**
     * Both lazies are cast at their point of use, to Handler and to a nullable UnlockPolicy.
     */
    private val mainHandler = lazy(ModuleProvider(13))
    private val lazyPolicy = lazy(ToolProvider(13))
    /**
     * Shared by setAdInterceptOnce, onActivityResumed and onStart, which reads and then resets it.
     */
    private var adInterceptFlag = 0
    private var resumedActivityRef: WeakReference<Activity>? = null
    private val startedActivities = arrayListOf<Activity>()

    /** Screens told when the app-open ad is prepared and when it completes (the editor pauses meanwhile). */
    val listeners = arrayListOf<WeakReference<AdListener2>>()

    /**
     * The hash code tells apart instances of the same activity class in log text.
     */
    private fun describeActivity(activity: Activity) =
            "activity = ${activity.javaClass.simpleName}" + ",hashCode = ${activity.hashCode()}"

    private fun logMessage(msg: String) {
        // No-op: messages are not logged.
    }

    /**
     * Sets the flag at most once until it is cleared: with flag 0 it becomes 1; with flag 1 the
     * call returns without changing anything. The source is only used in the log message.
     */
    @JvmStatic
    fun setAdInterceptOnce(source: Int) {
        val oldFlag = adInterceptFlag
        val isInterceptInvoked = (oldFlag and FLAG_ONCE) == FLAG_ONCE
        if (isInterceptInvoked) {
            return
        }
        adInterceptFlag = adInterceptFlag or FLAG_ONCE
        "setAdInterceptOnce,source = $source, newFlag = $adInterceptFlag,oldFlag = $oldFlag".also {
            logMessage(it)
        }
    }

    @JvmStatic
    fun forceAdIntercept() {
        // Source 5 goes into the log text only.
        setAdInterceptOnce(5)
        CommonHelper.log("", "")
    }

    private val trackedActivities = arrayListOf<BaseActivity<*, *, *>>()

    override fun onActivityEvent(activity: BaseActivity<*, *, *>, requestCode: Int) {
        logMessage("onThirdActivityStart : from ${describeActivity(activity)},requestCode = $requestCode")
        // Only request code 2005 sets the intercept flag; any other code is only logged.
        if (requestCode == REQUEST_CODE_FULL_SCREEN) {
            setAdInterceptOnce(3)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logMessage("onActivityCreated: activity = ${describeActivity(activity)}")
        Logger2.debug("onActivityCreated: activity = ${describeActivity(activity)}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        logMessage("onActivityDestroyed: activity = ${describeActivity(activity)}")
        Logger2.debug("onActivityDestroyed: activity = ${describeActivity(activity)}")
    }

    override fun onActivityPaused(activity: Activity) {
        logMessage("onActivityPaused: ${describeActivity(activity)}")
    }

    override fun onActivityResumed(activity: Activity) {
        logMessage("onActivityResumed: ${describeActivity(activity)}")
        // Every resume clears the flag, so only a flag set after the most recent resume survives
        // to the next process onStart.
        adInterceptFlag = 0
        resumedActivityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        logMessage("onActivityStarted: activity = ${describeActivity(activity)}")
        // Holds activities between their onStart and onStop, in start order, so the last entry is
        // the most recently started one still visible.
        startedActivities.add(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        logMessage("onActivityStopped: activity = ${describeActivity(activity)}")
        startedActivities.remove(activity)
    }

    override fun onPause(owner: LifecycleOwner) {
        logMessage("application onPause, owner = $owner")
    }

    override fun onResume(owner: LifecycleOwner) {
        logMessage("application onResume, owner = $owner")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        CommonHelper.log("", "")
        // These start steps run before any check, so they happen even when the ad is not shown.
        AppOpenAdManager.checkOnAppStart()
        AppOpenAdManager.updateOnAppStart()
        AppOpenAdManager.loadOnAppStart()

        // Each check below may skip showing the open ad.
        val hasPrivateActivityInStack = AppLifecycleTracker.activities.any { activity ->
            val unlockComponent = (activity as? BaseAppActivity<*, *, *>)?.privateUnlockComponent
            val isPrivate = unlockComponent?.privatePageChecker?.isPrivatePage()
            val hasLockPage = unlockComponent?.verifyPageChecker?.hasVerifyPage()
            logMessage("hasPrivateActivityInStack, component = $unlockComponent,isPrivatePage = $isPrivate, hasVerifyPage = $hasLockPage")
            isPrivate == true || hasLockPage == true
        }
        // The skip needs all three at once: a private or verify page in the stack, unlock-private
        // enabled in config, and the locker enabled. A null policy does not skip.
        if (hasPrivateActivityInStack && AppConfig.hasUnLockPrivate() && LockerPreferenceHolder.isEnabled()) {
            if ((lazyPolicy.value as UnlockPolicy?)?.shouldSkipOpenAd() == true) {
                CommonHelper.log("", "")
                return
            }
        }

        if (!AdController.isAdAllowed(AppOpenAdManager)) {
            CommonHelper.log("", "")
            return
        }

        // Any pending skip flag suppresses the open ad by itself.
        var newPolicy = true
        if (!SettingsHolder.getInstance().skipOpenAdOnce &&
            !SystemUtil.fullscreenFlag &&
            !PermissionHelper.storagePending
        ) {
            newPolicy = (adInterceptFlag and FLAG_ONCE) == FLAG_ONCE
            "onAdIntercept, mAdInterceptFlag = $adInterceptFlag,newPolicy = $newPolicy".also {
                logMessage(it)
            }
        }

        // All three flags are cleared before the decision is acted on, so each suppresses at most
        // one start. They stay set if an earlier return above was taken.
        SettingsHolder.getInstance().skipOpenAdOnce = false
        SystemUtil.fullscreenFlag = false
        adInterceptFlag = 0

        if (newPolicy) {
            CommonHelper.log("", "")
            return
        }
        CommonHelper.log("", "")

        // An ad activity already in the stack means another ad is on screen.
        val adActivity =
            AppLifecycleTracker.activities.firstOrNull { it is AdActivity }
        if (adActivity != null) {
            CommonHelper.log("", "")
            return
        }
        // Skips while any interstitial slot's ad unit reports that it is loading.
        val fullLoadedTask =
            InterstitialAdManager.adSlots.firstOrNull { it.adUnit.isAdLoading() }
        if (fullLoadedTask != null) {
            CommonHelper.log("", "")
            return
        }
        val currentForegroundActivity =
            AppLifecycleTracker.activities.lastOrNull()
        // The top tracked activity must be one of the two base screen types; a null top also
        // returns here.
        if (currentForegroundActivity !is BaseActivity<*, *, *> && currentForegroundActivity !is MultiToolbarActivity<*, *>) {
            CommonHelper.log("", "")
            return
        }
        if (currentForegroundActivity is ThirdEmptyActivity) {
            CommonHelper.log("", "")
            return
        }
        // Taken from startedActivities, so it is the last started activity that has not yet
        // stopped.
        val lastResumed = startedActivities.lastOrNull()
        if (lastResumed == null) {
            CommonHelper.log("", "")
            return
        }

        "current resumed activity is ${lastResumed::class.java.name}".also { logMessage(it) }

        if (lastResumed !is BaseActivity<*, *, *> && lastResumed !is MultiToolbarActivity<*, *>) {
            CommonHelper.log("", "")
            return
        }
        // A class annotated with AdMarker2 opts out of the open ad.
        if (lastResumed::class.java.isAnnotationPresent(AdMarker2::class.java)) {
            CommonHelper.log("", "")
            return
        }
        // Screens that implement AppOpenAdChecker can veto the ad for their current state.
        if (lastResumed is AppOpenAdChecker && !lastResumed.canShowOpenAd()) {
            CommonHelper.log("", "")
            return
        }

        if(SettingsHolder.isEnhanceProcessing()){
            CommonHelper.log("", "")
            return
        }

        // While the enhance reward is showing or starting, nothing is posted. Otherwise a free
        // manager returns early, and any other state posts the task 50 ms later on the main
        // handler.
        if(EnhanceRewardManager.loadStatus != EnhanceRewardManager.LoadStatus.SHOWING && EnhanceRewardManager.loadStatus != EnhanceRewardManager.LoadStatus.STARTING){
            if (AppOpenAdManager.isFree()) {
                CommonHelper.log("", "")
                return
            }
            CommonHelper.log("", "")

            (mainHandler.value as Handler).postDelayed(TaskRunner2(4), 50L)
        }else{
            CommonHelper.log("", "")
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        logMessage("application onStop, owner = $owner")
    }
}
