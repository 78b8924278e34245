/*
 * Preloads and shows interstitial ads from four ad units, each held in adSlots with a position
 * string and an AdCallback. showInterstitial preloads: it stops unless installSource returns 2, an
 * activity is given, no allowed unit is already ready and the cooldown since the last stored skip
 * time has passed, then maps the caller's position to a slot position and loads that slot's unit.
 * requestAd decides whether a ready unit may be shown, and either calls the listener at once or
 * parks it in pendingAction, which AdCallback runs and clears. handleListAd and requestAdForHost
 * pick a position and flags, then forward to requestAd.
 */
package interstitial

import android.app.Activity
import android.content.Context
import app.base.BaseApplication
import appopen.ads.AppOpenAdManager
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.google.android.tools.InstallSourcePrefs
import common.DateUtils
import app.util4.RemoteConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListUnlockCallbacks
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.base.EnumDisplayType
import prefs.PreferenceStore
import host.ActivityHost

/**
 * As a singleton, its properties and init blocks run once, in textual order, on first access, and
 * pendingAction is shared by every caller and every slot callback.
 */
object InterstitialAdManager {
    
    /**
     * Slot position loaded by showInterstitial for any position in primaryPositions.
     */
    val listPositionDefault = CommonHelper.decode("", "")
    /**
     * dialogPositionA, B and C are slot positions; D and E are incoming positions that
     * showInterstitial maps to A and B.
     */
    val dialogPositionA = CommonHelper.decode("", "")
    val dialogPositionB = CommonHelper.decode("", "")
    val dialogPositionC = CommonHelper.decode("", "")

    val dialogPositionD = CommonHelper.decode("", "")
    val dialogPositionE = CommonHelper.decode("", "")

    // Decoded values that are not kept.
    init {
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
    }

    /**
     * Positions chosen by handleListAd; the two non-private ones also make up the global positions
     * that requestAd checks when the display type is not ALL_FILE.
     */
    val listPosition = CommonHelper.decode("", "")
    val listRecreatePosition = CommonHelper.decode("", "")
    val privateListPosition = CommonHelper.decode("", "")
    val privateListRecreatePosition = CommonHelper.decode("", "")

    init {
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
    }
        
    /**
     * With allFileRecreatePosition, replaces listPosition and listRecreatePosition as requestAd's
     * global positions while the display type is ALL_FILE.
     */
    val allFilePosition = CommonHelper.decode("", "")

    init {
        CommonHelper.decode("", "")
    }

    val allFileRecreatePosition = CommonHelper.decode("", "")

    init {
        CommonHelper.decode("", "")
        CommonHelper.decode("", "")
    }

    /**
     * Set by requestAd just before showing; run and cleared by AdCallback on close, failure or
     * non-skipped completion, so it runs at most once per show.
     */
    var pendingAction: (() -> Unit)? = null


    /** Shows the interstitial of [position] on entering a screen; [scene] names that screen. */
    @JvmStatic
    fun showAdThen(activity: Activity?, position: String, scene: String) = showInterstitial(activity, position)

    /**
     * Preload path only: it never shows an ad, it only calls loadAd on one slot's unit.
     */
    fun showInterstitial(activity: Activity?, position: String) {
        val mode = try {
            InstallSourcePrefs.installSource()
        } catch (e: Exception) {
            // Any exception gives 1, which is not 2, so a failure reading the install source stops
            // preloading.
            1 
        }
        if (mode != 2) {
            return
        }

        if (activity == null) {
            CommonHelper.decode("", "")
            return
        }

        // Nothing to preload when an allowed ad is already ready.
        val preloaded = adSlots.find { (_, ad, _) ->
            AdController.isAdAllowed(ad) && (ad.isAdReady() || ad.isAdContainerReady())
        }
        if (preloaded != null) {
            return
        }

        BaseApplication.getInstance()
        // A value that is not a number throws in toLong and falls back to 20000 ms; the unit is
        // milliseconds since it is compared with a difference of currentTimeMillis values.
        val cooldown = try {
            RemoteConfig.getString(Prefs.KEY_PUBLISH, 20000L.toString()).toLong()
        } catch (e: Exception) {
            20000L
        }
        // Zero or a negative value turns the cooldown off.
        if (cooldown <= 0) {
            CommonHelper.decode("", "")
        } else {
            val currentTime = System.currentTimeMillis()
            val storedTime = PreferenceStore.getLong(0L, Prefs.KEY_ADS)
            CommonHelper.decode("", "")
            // A stored time in the future is clamped to now, giving a difference of 0, so loading
            // stays blocked until the clock passes that time plus the cooldown. Example: cooldown
            // 20000, last skip 5000 ms ago returns; 25000 ms ago proceeds; a stored 0 proceeds.
            val lastTime = storedTime.toLong().coerceAtMost(currentTime)
            if (lastTime != 0L && currentTime - lastTime < cooldown) {
                return
            }
        }

        
        
        // Checked top to bottom, so a position in both primaryPositions and secondaryPositions
        // maps to listPositionDefault; an unmatched position gives an empty string.
        val returnPosition = when {
            position in primaryPositions -> listPositionDefault
            position == dialogPositionD -> dialogPositionA
            position == dialogPositionE -> dialogPositionB
            position in secondaryPositions -> dialogPositionC
            else -> ""
        }

        
        val slot = adSlots.find { it.position == returnPosition }
        // Loads only when some slot's position equals returnPosition; the load reports to that
        // slot's own callback.
        slot?.adUnit?.loadAd(activity, slot.callback)
    }



    /**
     * Returns true only when showAd was called; every false return invokes the listener first, so
     * the caller can continue at once.
     */
    @JvmStatic
    fun requestAd(position: String, isStartApp: Boolean, listener: OnAdCloseListener?): Boolean {
        // Wraps the nullable listener so callers may pass null.
        val safeListener: () -> Unit = { listener?.onAdClose() }
        // The first group list that contains the position decides which unit's allowance is
        // checked; a position in no list refuses the ad.
        val canShow = when (position) {
            in galleryPositions -> AdController.isAdAllowed(LayerState.instance)
            in albumPositions -> AdController.isAdAllowed(FilterState.instance)
            in mediaPositions -> AdController.isAdAllowed(BaseGestureDetector.instance)
            in vaultPositions -> AdController.isAdAllowed(PanelState.instance)
            else -> false
        }

        if (!canShow) {
            safeListener.invoke()
            return false
        }

        // When isStartApp is true, the satisfaction-dialog check is skipped.
        if (!isStartApp) {
            val globalPositions = if (DisplayTypeStore.displayTypeState.value == EnumDisplayType.ALL_FILE) {
                listOf(allFilePosition, allFileRecreatePosition)
            } else {
                listOf(listPosition, listRecreatePosition)
            }
            // Only recreate or global positions can be blocked here, and only when
            // shouldShowSatisfactionDialog returns true.
            val shouldBlock = if (position in recreatePositions || position in globalPositions) {
                val result = StoryUtils.shouldShowSatisfactionDialog()
                StoryUtils.shouldShowSatisfactionDialog()
                result
            } else {
                false
            }
            if (shouldBlock) {
                safeListener.invoke()
                return false
            }
        }

        val mode = try {
            InstallSourcePrefs.installSource()
        } catch (e: Exception) { 5 }
        if (mode != 2) {
            safeListener.invoke()
            return false
        }

        val startAdNotActive = AppOpenAdManager
        // No interstitial is shown while the app-open ad is playing or loading.
        if (startAdNotActive.isAdPlaying() || startAdNotActive.isAdLoading()) {
            safeListener.invoke()
            return false
        }

        // Takes the first ready unit in adSlots order, which is then also required to be neither
        // playing nor loading.
        val preloadedAd = adSlots.find { it.adUnit.isAdReady() }?.adUnit
        if (preloadedAd == null || preloadedAd.isAdPlaying() || preloadedAd.isAdLoading()) {
            safeListener.invoke()
            return false
        }

        // Set before showAd so that a callback fired during showAd already finds it.
        pendingAction = safeListener
        preloadedAd.showAd(null)

        return true
    }

    fun handleListAd(
        activity: MediumListActivity,
        fromRecreate: Boolean,
        listType: MediumListType,
        listener: MediumListUnlockCallbacks?
    ) {
        // Only these five list types may show an ad; any other closes the listener at once.
        val shouldShow = listType == MediumListType.FromDir ||
                listType == MediumListType.FromFavorite ||
                listType == MediumListType.FromRecent ||
                listType == MediumListType.FromSearch ||
                listType == MediumListType.FromPrivate

        if (!shouldShow) {
            listener?.onAdClose()
            return
        }

        // Among the allowed types, FromSearch and FromPrivate give true, so those lists skip the
        // satisfaction check in requestAd.
        val isStartApp = listType != MediumListType.FromDir &&
                listType != MediumListType.FromFavorite &&
                listType != MediumListType.FromRecent

        
        val position = if (fromRecreate) {
            if (listType == MediumListType.FromPrivate) privateListPosition else listPosition
        } else {
            if (listType == MediumListType.FromPrivate) privateListRecreatePosition else listRecreatePosition
        }

        // Both branches request the ad; the second first calls setRecreateNeedFinish(true) on the
        // activity. The returned Boolean is not used.
        if (fromRecreate) {
            requestAd(position, isStartApp, listener)
        } else {
            activity.setRecreateNeedFinish(true)
            requestAd(position, isStartApp, listener)
        }
    }

    fun requestAdForHost(host: ActivityHost, target: String, position: String) {
        // Always requests with isStartApp false, so the satisfaction check applies; closing is
        // routed to host.onAdClosed with the given target.
        requestAd(position, false, OnAdCloseListener { host.onAdClosed(target) })
    }

    /**
     * A fun interface, so a Kotlin lambda converts to it directly, as in requestAdForHost.
     */
    fun interface OnAdCloseListener {
        fun onAdClose()
    }

    /**
     * Every slot's callback shares the same pendingAction handling; only completion, failure and
     * close have effects.
     */
    class AdCallback(tag: String) : AdListener2 {
        
        override fun onAdLoaded() {}
        override fun onAdShown() {}
        /**
         * A skipped completion stores the current time under KEY_ADS, which starts
         * showInterstitial's cooldown, and leaves pendingAction for a later close; a full
         * completion runs it instead.
         */
        override fun onAdCompleted(isAdSkip: Boolean) {
            if (isAdSkip) {
                val currentTimeMillis = System.currentTimeMillis()
                PreferenceStore.putLong(currentTimeMillis, Prefs.KEY_ADS)
                DateUtils.convertLongToTime2(currentTimeMillis, CommonHelper.decode("", ""))
            }
            if (!isAdSkip) {
                pendingAction?.invoke()
                pendingAction = null
            }
        }

        override fun onAdFailed(error: String?) {
            // Running the action on failure lets the waiting caller continue; clearing it stops a
            // later close from running it a second time.
            pendingAction?.invoke()
            pendingAction = null
        }

        override fun onAdPrepared(context: Context?, adManager: AdManager, isPreloadAd: Boolean) {}
        override fun onAdError(error: String?) {}
        override fun onAdClicked() {}
        override fun onAdClose() {
            pendingAction?.invoke()
            pendingAction = null
        }
    }

    /**
     * Being a data class gives the component functions used by the destructuring in
     * showInterstitial.
     */
    data class AdSlot(
        val position: String,
        val adUnit: InterstitialAd,
        val callback: AdCallback
    )

    /**
     * Used only by the first slot in adSlots.
     */
    val placeholderCallback = AdCallback(CommonHelper.decode("", ""))

    /**
     * Order matters: requestAd shows the first ready unit in this list.
     */
    val adSlots = listOf(
        AdSlot(CommonHelper.decode("", ""), LayerState.instance, placeholderCallback),
        AdSlot(CommonHelper.decode("", ""), FilterState.instance, AdCallback(CommonHelper.decode("", ""))),
        AdSlot(CommonHelper.decode("", ""), BaseGestureDetector.instance, AdCallback(CommonHelper.decode("", ""))),
        AdSlot(CommonHelper.decode("", ""), PanelState.instance, AdCallback(CommonHelper.decode("", ""))),
    )


    /**
     * Incoming positions that showInterstitial maps to listPositionDefault.
     */
    val primaryPositions = listOf(
        CommonHelper.decode("", ""), CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", "")
    )

    /**
     * Incoming positions that showInterstitial maps to dialogPositionC.
     */
    val secondaryPositions = listOf(
        
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", "")
    )


    /**
     * Positions that requestAd may block with the satisfaction check, alongside the global
     * positions.
     */
    val recreatePositions = listOf(
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", "")
    )


    /**
     * In requestAd, positions here are allowed or refused by LayerState.instance; albumPositions,
     * mediaPositions and vaultPositions do the same for FilterState, BaseGestureDetector and
     * PanelState.
     */
    val galleryPositions = listOf(
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", "")
    )

    val albumPositions = listOf(
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", "")
    )


    val mediaPositions = listOf(
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", "")
    )

    val vaultPositions = listOf(
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""), CommonHelper.decode("", ""),
        CommonHelper.decode("", ""), CommonHelper.decode("", ""), CommonHelper.decode("", "")
    )
}
