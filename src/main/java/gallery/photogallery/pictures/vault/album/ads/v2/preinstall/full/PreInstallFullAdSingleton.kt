/*
 * Loads and shows one of four full-screen style ads, but only for users whose
 * InstallReferrerUtil.c() result is 2. tryLoadAd maps a position string to an ad type and loads
 * the matching slot, unless an enabled slot already has an ad loaded or ready. tryShowAd runs a
 * chain of checks and then shows the first loaded slot. The one piece of shared state is
 * pendingCloseCallback: tryShowAd sets it just before a show, and whichever AdLogListener later
 * reports a close, a disable or a failed show runs it and clears it. The list, recreate and close
 * helpers turn the screen context into a position and flags, then call tryShowAd.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.full

import actions.CloseAdAction
import android.app.Activity
import com.google.android.tools.InstallReferrerUtil
import common.logException
import core.ServiceLocator
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.listActivity.SingleAdSlot
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInfo
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdLoadListener
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.open.OpenAdSingleton
import gallery.photogallery.pictures.vault.album.base.BaseDisplayManager
import gallery.photogallery.pictures.vault.album.base.EnumDisplayType
import gallery.photogallery.pictures.vault.album.utils.AdLog
import ui.SimpleActivity

object PreInstallFullAdSingleton {

    /**
     * Callers get onAdClose once their show attempt is over, whether the ad was rejected right
     * away or shown and later closed.
     */
    interface AdCloseListener {
        fun onAdClose()
    }

    /**
     * Pairs an ad type key with its holder and the listener that holder is loaded with.
     */
    private data class AdSlot(
        val adType: String,
        val ad: AdManager,
        val adListener: AdLoadListener,
    )

    // Close callback of the ad that is being shown
    private var pendingCloseCallback: (() -> Unit)? = null

    /**
     * tryLoadAd compares these single positions by equality, after the firstPositions membership
     * check.
     */
    private val firstPosition = ServiceLocator.lookup("", "")
    private val secondPosition = ServiceLocator.lookup("", "")
    private val firstAdType = ServiceLocator.lookup("", "")
    private val secondAdType = ServiceLocator.lookup("", "")
    private val thirdAdType = ServiceLocator.lookup("", "")

    /**
     * Used for any position in firstPositions; that branch comes first, so it wins even if the
     * position also equals firstPosition.
     */
    private val defaultAdType = ServiceLocator.lookup("", "")

    // Decoded strings whose values are never kept
    init {
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
    }

    /**
     * These two serve non-private lists in tryShowAdForList, and in the rate-dialog check when the
     * display type is not ALL_FILE.
     */
    private val dirPosition = ServiceLocator.lookup("", "")
    private val defaultPosition = ServiceLocator.lookup("", "")

    /**
     * Used for private lists when the list screen is being created.
     */
    private val privatePosition = ServiceLocator.lookup("", "")

    /**
     * Used for private lists when the call does not come from onCreate.
     */
    private val privateAltPosition = ServiceLocator.lookup("", "")

    // Decoded strings whose values are never kept
    init {
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
    }

    /**
     * This pair and allFileSecondPosition take the place of dirPosition and defaultPosition in the
     * rate-dialog check while the display type is ALL_FILE.
     */
    private val allFileFirstPosition = ServiceLocator.lookup("", "")

    // Decoded string whose value is never kept
    init {
        ServiceLocator.lookup("", "")
    }

    private val allFileSecondPosition = ServiceLocator.lookup("", "")

    // Decoded strings whose values are never kept
    init {
        ServiceLocator.lookup("", "")
        ServiceLocator.lookup("", "")
    }

    /**
     * There is one listener per slot, each logging its own label, and all four share
     * pendingCloseCallback.
     */
    private val dirListener = AdLogListener(ServiceLocator.lookup("", ""))
    private val firstListener = AdLogListener(ServiceLocator.lookup("", ""))
    private val secondListener = AdLogListener(ServiceLocator.lookup("", ""))
    private val thirdListener = AdLogListener(ServiceLocator.lookup("", ""))

    /**
     * List order sets priority: the first entry wins both the already-valid check in tryLoadAd and
     * the choice of which loaded ad tryShowAd shows.
     */
    private val adSlots = listOf(
        AdSlot(ServiceLocator.lookup("", ""), FullScreenAdHolder, dirListener),
        AdSlot(ServiceLocator.lookup("", ""), OpenAdHolder, firstListener),
        AdSlot(ServiceLocator.lookup("", ""), InterstitialAdHolder, secondListener),
        AdSlot(ServiceLocator.lookup("", ""), NativeAdHolder, thirdListener)
    )

    /**
     * Membership here selects defaultAdType in tryLoadAd.
     */
    private val firstPositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
    )
    /**
     * Membership here selects thirdAdType, checked only after the two single-position matches.
     */
    private val secondPositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
    )

    // Positions that are checked against the satisfaction or rate dialog
    private val conflictCheckPositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
    )

    /**
     * These four lists decide whose isAdEnabled flag gates a show; when branches test them in
     * order, so a position in several lists is judged by the first. A position in none of them is
     * always rejected.
     */
    private val fullScreenPositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", "")
    )

    // open ad position list
    private val openAdPositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
    )

    // interstitial ad position list
    private val interstitialPositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
    )

    // native ad position list
    private val nativePositions = listOf(
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
        ServiceLocator.lookup("", ""),
    )

    /**
     * Every message of this object goes through here to AdLog.
     */
    private fun logMessage(message: String) {
        AdLog.log(message)
    }

    /**
     * Returns nothing, and each early exit only logs. The call can skip loading for a
     * non-pre-install user, a null activity, an existing usable ad, or a position that maps to no
     * slot.
     */
    fun tryLoadAd(activity: Activity? = null, adPosition: String) {
        // install type 2 marks a pre-installed user
        val isPreInstallUser = try {
            // Any exception counts as not pre-install, so a failing check only blocks loading.
            InstallReferrerUtil.c() == 2
        } catch (_: Exception) {
            false
        }
        if (!isPreInstallUser) {
            logMessage("PreInstall tryLoadAd: not pre install user, do nothing, adPosition=$adPosition")
            return
        }
        // Loading needs an activity, so a null one stops the call after logging.
        if (activity == null) {
            logMessage(ServiceLocator.lookup("", ""))

            return
        }
        // Disabled slots are ignored here, so a loaded but disabled ad does not stop a new load.
        val hasValidAd = adSlots.firstOrNull {
            it.ad.isAdEnabled && (it.ad.isLoaded || it.ad.loader?.isReady == true)
        }
        if (hasValidAd != null) {
            logMessage("PreInstall tryLoadAd: has valid ad, do nothing, adPosition=$adPosition")
            return
        }
        val targetAdType = when (adPosition) {
            in firstPositions -> defaultAdType
            firstPosition -> firstAdType
            secondPosition -> secondAdType
            in secondPositions -> thirdAdType
            else -> ""
        }
        // If no slot's adType matches the target, adSlot is null, the safe call skips load, and
        // only the log line remains.
        val adSlot = adSlots.find { it.adType == targetAdType }

        logMessage("PreInstall tryLoadAd: load ad, adType=$targetAdType")

        adSlot?.ad?.load(activity, adSlot.adListener)
    }

    /**
     * Returns true only when show was invoked. On every false path the close callback has already
     * run before return; on the true path it runs later through an AdLogListener.
     */
    fun tryShowAd(position: String, skipCheckWithRate: Boolean = false, doOnAdClose: AdCloseListener? = null): Boolean {

        // Catches exceptions so a failing caller callback is logged and does not escape into the
        // ad callbacks.
        val doOnAdCloseFunc: () -> Unit = {
            try {
                doOnAdClose?.onAdClose()
            } catch (e: Exception) {
                logException(e)
            }
        }

        val disablePositionMatch = when (position) {
            in fullScreenPositions -> !FullScreenAdHolder.isAdEnabled
            in openAdPositions -> !OpenAdHolder.isAdEnabled
            in interstitialPositions -> !InterstitialAdHolder.isAdEnabled
            in nativePositions -> !NativeAdHolder.isAdEnabled
            else -> true
        }
        if (disablePositionMatch) {
            logMessage("PreInstall tryShowAD: not enable show, position=$position")
            doOnAdCloseFunc()
            return false
        }

        logMessage("PreInstall skipCheckWithRate=$skipCheckWithRate, position=$position")
        // With skipCheckWithRate true, the satisfaction or rate dialog check is skipped entirely.
        if (!skipCheckWithRate) {

            val dirPositionPair = if (BaseDisplayManager.getDisplayType() == EnumDisplayType.ALL_FILE) {
                listOf(allFileFirstPosition, allFileSecondPosition)
            } else {
                listOf(dirPosition, defaultPosition)
            }

            // Only listed positions consult the dialog state. For example, in ALL_FILE mode
            // dirPosition is outside dirPositionPair, so it is checked only if
            // conflictCheckPositions contains it.
            val mayConflictWithSatisOrRateDialog = if (position in conflictCheckPositions || position in dirPositionPair) {
                val isNeedShowSatisOrRate = ServiceLocator.isSatisOrRateNeeded()
                logMessage("PreInstall mayConflictWithSatisOrRateDialog: $isNeedShowSatisOrRate, position=$position, needShowSatisOrRate=${ServiceLocator.isSatisOrRateNeeded()}")
                isNeedShowSatisOrRate
            } else false

            if (mayConflictWithSatisOrRateDialog) {
                logMessage("PreInstall tryShowAD: may conflict with satis or rate dialog, do nothing, position=$position")
                doOnAdCloseFunc()
                return false
            }
        }

        // install type 2 marks a pre-installed user
        val isPreInstallUser = try {
            // The same user check as tryLoadAd, made here after the enabled and dialog checks, so
            // those run and log first.
            InstallReferrerUtil.c() == 2
        } catch (_: Exception) {
            false
        }
        if (!isPreInstallUser) {
            logMessage("PreInstall tryShowAD: not pre install user, do nothing, adPosition=$position")
            doOnAdCloseFunc()
            return false
        }

        val openAdManager = OpenAdSingleton
        // Never shows while an open ad is on screen or about to be.
        if (openAdManager.isShowing || openAdManager.isShowPending) {
            logMessage("PreInstall tryShowAD: OpenAd is showing or showing function called, do nothing, position=$position")
            doOnAdCloseFunc()
            return false
        }

        // The slot is chosen by load state and adSlots order, not by position; the position only
        // decided whether showing is allowed.
        val showable = adSlots.find { it.ad.isLoaded }

        if (showable == null) {
            logMessage("PreInstall tryShowAD: no ad, position=$position")
            doOnAdCloseFunc()
            return false
        }
        if (showable.ad.isShowing || showable.ad.isShowPending) {
            logMessage("PreInstall tryShowAD: ad is showing or showing function called, do nothing, position=$position, adType=${showable.adType}")
            doOnAdCloseFunc()
            return false
        }

        logMessage("PreInstall tryShowAD: show ad, position=$position, adType=${showable.adType}")

        // Stored before show so that listener callbacks fired during or after show can find and
        // run it.
        pendingCloseCallback = doOnAdCloseFunc
        showable.ad.show(null)
        return true
    }

    /**
     * recreateNeedFinish is set before the attempt, whatever tryShowAd then decides.
     */
    fun tryShowAdAfterRecreate(baseActivity: SimpleActivity, position: String, listener: AdCloseListener?) {
        baseActivity.recreateNeedFinish = true
        tryShowAd(position, false, listener)
    }

    /**
     * List types outside the five named here get an immediate onAdClose with no show attempt.
     */
    fun tryShowAdForList(baseActivity: SimpleActivity, fromActivityOnCreate: Boolean, listType: MediumListType, listener: SingleAdSlot?) {
        if (!(listType == MediumListType.FromDir ||
                    listType == MediumListType.FromFavorite ||
                    listType == MediumListType.FromRecent ||
                    listType == MediumListType.FromSearch ||
                    listType == MediumListType.FromPrivate)) {
            listener?.onAdClose()
            return
        }
        // Dir, favorite and recent lists count as dir lists and keep the rate-dialog check; search
        // and private lists skip it.
        val isFromDir = listType == MediumListType.FromDir || listType == MediumListType.FromFavorite || listType == MediumListType.FromRecent

        // Example: FromPrivate with fromActivityOnCreate false gives privateAltPosition, while
        // FromSearch with true gives dirPosition.
        val adPosition =   if (fromActivityOnCreate) {
            if (listType == MediumListType.FromPrivate) {
                privatePosition
            } else {
                dirPosition
            }
        } else {
            if (listType == MediumListType.FromPrivate) {
                privateAltPosition
            } else {
                defaultPosition
            }
        }

        // Only search and private lists skip the rate dialog check
        if (fromActivityOnCreate) {
            tryShowAd(adPosition, !isFromDir, listener)
        } else {
            // Only the path that does not come from onCreate sets recreateNeedFinish before
            // showing.
            baseActivity.recreateNeedFinish = true
            tryShowAd(adPosition, !isFromDir, listener)
        }
    }

    /**
     * Wraps the activity and closeTag in a CloseAdAction used as the close listener, and never
     * skips the rate-dialog check.
     */
    fun tryShowAdWithClose(activity: Activity, closeTag: String, position: String) {
        tryShowAd(position, false, CloseAdAction(9, activity, closeTag))
    }

    /**
     * adPosition here is only a label for log lines; the callbacks that matter run and clear the
     * shared pendingCloseCallback.
     */
    class AdLogListener(
        private val adPosition: String
    ): AdLoadListener {
        override fun onAdLoaded(ad: AdInfo, isCache: Boolean) {
            logMessage("PreInstall onAdLoaded: $adPosition, isCache=$isCache") }
        override fun onAdPrepared() {}
        override fun onAdStarted() {}
        override fun onAdRefresh() {}

        /**
         * A failed show releases the waiting caller at once; a successful show leaves the callback
         * for onAdClose.
         */
        override fun onAdShow(success: Boolean) {
            logMessage("PreInstall onAdShow: $adPosition, isSuccess=$success")
            if (!success) {
                pendingCloseCallback?.invoke()
                pendingCloseCallback = null
            }
        }

        /**
         * Disabling also ends the flow, so the waiting caller is released here as well.
         */
        override fun onAdDisable(msg: String) {
            logMessage("PreInstall onAdDisable: $adPosition, reason=$msg")

            pendingCloseCallback?.invoke()
            pendingCloseCallback = null
        }

        /**
         * Only logs, because load never sets pendingCloseCallback.
         */
        override fun onAdLoadFailed(msg: String) {
            logMessage("PreInstall onAdLoadFailed: $adPosition, errorMsg=$msg")
        }

        override fun onAdClicked() {
            logMessage("PreInstall onAdClicked: $adPosition")
        }

        /**
         * Clearing after invoke means each stored callback runs once, even if other close-type
         * events arrive later.
         */
        override fun onAdClose() {
            logMessage("PreInstall onAdClose: $adPosition")
            pendingCloseCallback?.invoke()
            pendingCloseCallback = null
        }
    }
}
