/*
 * Shows one image in a before/after viewer and runs an enhancement on it, gated either by a
 * subscription or by a rewarded ad from EnhanceRewardManager. requestRewardAd registers
 * selectionCallback with the manager and then reuses a cached ad, reuses a loaded ad, or starts
 * new ad loads. The callback's onAdShown and onAdProgress call startLoading, which launches
 * HandleLoadingActivity through loadingLauncher and uses the shared
 * HandleLoadingActivity.isProcessing flag so only one launch can be in flight. Results from the
 * launchers either move the bottom bar between its three states through updateState, or set this
 * activity's result and finish it. isResumed and pendingPath hold back an ad-driven load that
 * arrives while paused until onResume, and isBeforeVisible/isAfterVisible keep the content
 * visibility across recreation.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache

import app.analytics.AnalyticsLogger
import app.listener.CancelCallback
import app.ui.click.ClickHandler
import core.AppHolder
import handlers.CombinedClickListener
import handlers.CombinedClickListener as DebouncedClickListener
import logging.LogUtil
import prefs.PreferenceStore
import ads.reward.AdCallbackAdapter
import ads.reward.RewardAdResponse
import rewardcache.AdEntry
import rewardcache.AdUnit
import app.base.ToastHelper

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.NoopClickListener as GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.NoopClickListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.decodeString
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.getStringRes
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.AdStatus
import gallery.photogallery.pictures.vault.album.ads.reward.enhance.EnhanceRewardManager
import gallery.photogallery.pictures.vault.album.databinding.ActivityHandleSelectionPageBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogGuideHandleSelectionPageBinding
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

import kotlinx.coroutines.launch

/**
 * Uses an empty presenter and view model, so all screen logic lives in this class and every view
 * comes from viewBinding.
 */
class HandleSelectionPageActivity : BaseActivity<EmptyPresenter, EmptyViewModel, ActivityHandleSelectionPageBinding>() {
    companion object {
        val LOG_TAG = decodeString("", "")
        /**
         * Key for the page index that onInit reads from the launching intent.
         */
        val EXTRA_PAGE_INDEX = decodeString("", "")
    }

    /**
     * Kept so each state method can cancel the previous spin before it changes the icon, and so
     * onDestroy can stop it.
     */
    var rotateAnimator: ObjectAnimator? = null
    /**
     * Comes from the launching intent. pageResultLauncher returns it plus one to the caller, and
     * onInit logs it when it is above zero.
     */
    var pageIndex = 0
    /**
     * Counts consecutive retry requests. A non-retry request resets it to 0, and once it reaches 3
     * requestRewardAd returns false without loading anything.
     */
    var retryCount = 0
    /**
     * 0 means selectionCallback is not registered yet. Once set to the callback's hashCode, it is
     * the key used to register and unregister it with EnhanceRewardManager.
     */
    var observerHash = 0
    /**
     * Set at the start of every requestRewardAd call and passed to HandleLoadingActivity along
     * with an ad path.
     */
    var lastRequestTime = 0L
    /**
     * Always restores both visibility flags and views and shows the left image before looking at
     * the result, so even a cancel brings the screen back.
     */
    @JvmField
    val selectionResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isBeforeVisible = true
            isAfterVisible = true
            viewBinding.content.visibility = View.VISIBLE
            viewBinding.bottomBar.visibility = View.VISIBLE
            toggleImageViews(after = false)
            val resultCode = result.resultCode
            if (resultCode == Activity.RESULT_CANCELED) {
                return@registerForActivityResult
            }
            val data = result.data
            // The mode comes from the result extra when it is present, otherwise from
            // EnhanceBitmapCache.pendingType.
            val mode = when {
                data?.hasExtra(decodeString("", "")) == true ->
                    data.getIntExtra(decodeString("", ""), 0)
                else -> EnhanceBitmapCache.pendingType
            }
            val filterName = data?.getStringExtra(decodeString("", "")) ?: ""
            // This flag is read from this activity's own launching intent, not from the returned
            // data.
            val deferredGrant = intent?.getBooleanExtra(decodeString("", ""), false) ?: false
            // The reads above tolerate null data through safe calls. Only the dispatch below needs
            // a non-null intent, and an unknown code matches no branch and does nothing.
            if (data == null) {
                return@registerForActivityResult
            }
            when (data.getIntExtra(decodeString("", ""), 0)) {
                // Passes the mode, filter name and flag up to this activity's caller with the same
                // result code, then closes the page.
                10000 -> {
                    val resultIntent = Intent().apply {
                        putExtra(decodeString("", ""), mode)
                        putExtra(decodeString("", ""), filterName)
                        putExtra(decodeString("", ""), deferredGrant)
                    }
                    setResult(resultCode, resultIntent)
                    finish()
                }
                11000 -> {
                    // Counts as a retry, so after three of these in a row requestRewardAd refuses.
                    requestRewardAd(retry = true)
                }
                10010, 10086 -> {
                    // Only 10086 marks an ad failure. For example, 10010 from a non-subscriber
                    // whose current response is not rewarded gives showFailDialog(false, true).
                    val isAdFailed = data.getIntExtra(decodeString("", ""), 0) == 10086
                    val isPremium = SubscriptionManager.isSubscribed()
                    val hasReward = isAdFailed || isPremium || EnhanceRewardManager.currentResponse.isRewarded
                    showFailDialog(isAdFailed, !hasReward)
                }
                10886 -> {
                    ToastHelper.showOnce(R.drawable.base_ic_check_circle, R.drawable.eg_bg_toast_success,
                        AppHolder.app().getString(R.string.common_player_already_saved))
                }
            }
        }
    /**
     * Decides whether a retry from the fail dialog starts load type 0 or 1, and is passed as isAd
     * when loadingLauncher gets a code other than OK or cancel.
     */
    @JvmField
    var isDefaultSource = true
    /**
     * True from onResume until onPause or back navigation. While false, ad callbacks store their
     * path in pendingPath instead of launching.
     */
    @JvmField
    var isResumed = true
    /**
     * Ad path that arrived while the page was paused. onResume consumes it and then clears it.
     */
    var pendingPath = ""
    /**
     * Read from the intent in onInit. It is the lookup key for EnhanceBitmapCache and is forwarded
     * to HandleLoadingActivity and in the cancel result.
     */
    var imagePath = ""
    /**
     * Mirror the visibility of content and bottomBar so onSaveInstanceState can store them.
     */
    var isBeforeVisible = true
    var isAfterVisible = true
    /**
     * Clears isProcessing first so a later startLoading can launch again. OK shows the ready
     * state, a cancel also ends in the ready state (state 0), and any other code opens the fail
     * dialog.
     */
    val loadingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        HandleLoadingActivity.isProcessing = false
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                showReadyState()
            }
            Activity.RESULT_CANCELED -> {
                updateState(state = 0)
            }
            else -> {
                showFailDialog(isOutOfQuota = false, isAd = isDefaultSource)
            }
        }
    }
    /**
     * Registered in EnhanceRewardManager.observables under its own hashCode by requestRewardAd.
     * Each override calls back into this activity's state and loading methods.
     */
    val selectionCallback: AdCallbackAdapter = object : AdCallbackAdapter() {

            // Returns this activity for every tag and ad type.
            override fun resolveActivity(tag: String, adType: String): Activity {
                decodeString("", "")
                decodeString("", "")
                return this@HandleSelectionPageActivity
            }

            // A progress of -2 is handled as an ad failure. Connected with any other value starts
            // a non-ad load (empty path), but only while resumed, so a paused page ignores it.
            // Otherwise the bar is reset and, for example, being offline with progress 50 gives
            // showFailDialog(true, false).
            override fun onAdProgress(progress: Int) {
                decodeString("", "")
                val isConnected = NetworkUtils.isNetworkAvailable(this@HandleSelectionPageActivity)
                if (isConnected && progress != -2) {
                    if (isResumed) {
                        startLoading(type = 0, path = "")
                    }
                } else {
                    updateState(state = if (SubscriptionManager.isSubscribed()) 2 else 0)
                    showFailDialog(isOutOfQuota = !isConnected, isAd = progress == -2)
                }
            }

            // The non-empty path is what sends startLoading into its ad branch. If the page is
            // paused, the path is kept for onResume.
            override fun onAdShown(adPath: String) {
                decodeString("", "")
                if (isResumed) {
                    startLoading(type = 0, path = adPath)
                } else {
                    pendingPath = adPath
                }
            }

            // Puts the bar back to its subscription-based state and hides the comparison while the
            // ad takes focus.
            override fun onAdClicked(adPath: String) {
                decodeString("", "")
                val newState = if (SubscriptionManager.isSubscribed()) 2 else 0
                updateState(newState)
                hideContent()
            }
        }
    /**
     * Ignores any result other than OK. On OK it returns the next page index and copies every
     * extra of the returned data, then finishes.
     */
    @JvmField
    val pageResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val code = result.resultCode
            val data = result.data
            if (code != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val hitRewardEarn = data?.getBooleanExtra("", false) ?: false
            val nextIndex = pageIndex + 1
            val intent2 = Intent().apply {
                putExtra(decodeString("", ""), nextIndex)
                putExtra(decodeString("", ""), hitRewardEarn)
                // putExtras runs after the two puts above, so a returned extra with the same name
                // overwrites them.
                data?.extras?.let { putExtras(it) }
            }
            setResult(code, intent2)
            finish()
        }

    /**
     * Averages the horizontal and vertical dpi. For example, 420 and 440 average to 430, which
     * gives 280; an average of 320 gives 220; anything at or below 300 gives the default of 160.
     */
    fun getTileDpi(): Int {
        val dm = resources.displayMetrics
        val avgDpi = (dm.xdpi + dm.ydpi) / 2
        return when {
            avgDpi > 400 -> 280
            avgDpi > 300 -> 220
            else -> DisplayMetrics.DENSITY_DEFAULT
        }
    }

    /**
     * Uses INVISIBLE, not GONE, so the layout keeps its space. The flags are updated too so a
     * recreated activity hides the views again.
     */
    fun hideContent() {
        isBeforeVisible = false
        isAfterVisible = false
        viewBinding.content.visibility = View.INVISIBLE
        viewBinding.bottomBar.visibility = View.INVISIBLE
    }

    /**
     * Exactly one of the two viewers is visible: true shows the right one and hides the left.
     */
    fun toggleImageViews(after: Boolean) {
        viewBinding.limitPcMakeOverImgRightIv.setVisibleOrGone(after)
        viewBinding.limitPcMakeOverImgLeftIv.setVisibleOrGone(!after)
    }

    /**
     * State 1. Cancels the old animator before building a new one so two spins never overlap, then
     * grows the icon to 44dp and leaves leftActions with a no-op listener.
     */
    fun showProcessingState() {
        rotateAnimator?.cancel()
        viewBinding.save.rotation = 0f
        viewBinding.leftActions.setBackgroundResource(R.drawable.eg_bg_radius_8_191b29)
        viewBinding.leftActions.setOnClickListener(NoopClickListener(1))
        viewBinding.tryLater.setOnClickListener(EnhanceTipsClickListener(this, 1))
        // Turns 0 to 360 degrees each 1000 ms and restarts with a linear interpolator, so the loop
        // has no visible jump or easing.
        rotateAnimator = ObjectAnimator.ofFloat(viewBinding.save, decodeString("", ""), 0f, 360f).apply {
                duration = 1000L
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }
        viewBinding.nameTxt.text = getStringRes(R.string.eg_string_handle_page_left)
        viewBinding.contentTitle.text = getStringRes(R.string.eg_string_handle_page_poortip)
        viewBinding.save.setImageResource(R.drawable.eg_ic_loading_large)
        val layoutParams = viewBinding.save.layoutParams
        layoutParams.width = DimensionUtil.toPx(AppHolder.app(), 44f).toInt()
        layoutParams.height = DimensionUtil.toPx(AppHolder.app(), 44f).toInt()
        viewBinding.save.layoutParams = layoutParams
        rotateAnimator?.start()
        viewBinding.save.visibility = View.VISIBLE
        viewBinding.contentSub.visibility = View.GONE
        viewBinding.bg.visibility = View.GONE
        viewBinding.contentCorrect.text = getStringRes(R.string.eg_string_handle_page_closedoor)
        viewBinding.limitPcMakeOverTxtRightV.text = getStringRes(R.string.eg_string_handle_page_defeat)
        viewBinding.share.visibility = View.VISIBLE
        viewBinding.limitPcMakeOverTxtRightV.visibility = View.VISIBLE
    }

    /**
     * State 0. leftActions is hidden but still gets its background and listener, so they are
     * already in place if it is shown again. The icon shrinks back to 28dp with the download
     * image.
     */
    fun showReadyState() {
        rotateAnimator?.cancel()
        // Cancelling stops the spin part way through a turn, so the angle is reset to keep the
        // icon upright.
        viewBinding.save.rotation = 0f
        viewBinding.leftActions.setGone()
        viewBinding.leftActions.setBackgroundResource(R.drawable.eg_bg_radius_8_191b29)
        viewBinding.leftActions.setOnClickListener(EnhanceRetryClickListener(this, 0))
        viewBinding.tryLater.setOnClickListener(ClickHandler(this, 21))
        viewBinding.nameTxt.text = "" + getStringRes(R.string.eg_string_handle_page_rightfooter)
        viewBinding.contentTitle.text = getStringRes(R.string.eg_string_handle_page_vistory)
        viewBinding.contentSub.text = getStringRes(R.string.eg_string_handle_page_headline)
        val layoutParams = viewBinding.save.layoutParams
        layoutParams.width = DimensionUtil.toPx(AppHolder.app(), 28f).toInt()
        layoutParams.height = DimensionUtil.toPx(AppHolder.app(), 28f).toInt()
        viewBinding.save.layoutParams = layoutParams
        viewBinding.save.setImageResource(R.drawable.eg_ic_download_large)
        viewBinding.save.visibility = View.VISIBLE
        viewBinding.contentSub.visibility = View.VISIBLE
        viewBinding.bg.visibility = View.VISIBLE
        viewBinding.contentCorrect.text = getStringRes(R.string.eg_string_handle_page_closedoor)
        viewBinding.limitPcMakeOverTxtRightV.text = getStringRes(R.string.eg_string_handle_page_defeat)
        viewBinding.share.visibility = View.VISIBLE
        viewBinding.limitPcMakeOverTxtRightV.visibility = View.VISIBLE
    }

    /**
     * State 2. Builds leftActions' rounded gradient background in code, hides the save icon,
     * subtitle, background image and share views, and rewires both buttons.
     */
    fun showFailedState() {
        rotateAnimator?.cancel()
        viewBinding.save.rotation = 0f
        val actions = viewBinding.leftActions
        val radius = CompatUtil.dimenToPx(R.dimen.base_radius_16).toFloat()
        val fillColors = intArrayOf(-8666, -34004, -55739)
        val colorPositions = floatArrayOf(0f, 0.15f, 0.81f)
        val isRtl = LanguageUtils.isRtl(this)
        // RoundRectShape takes x/y radius pairs for the four corners, so eight equal values round
        // every corner the same way.
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val shape = RoundRectShape(radii, null, null)
        val drawable = ShapeDrawable(shape)
        val height = resources.getDimension(2131165582)
        // The gradient spans the screen width minus the same margin taken from both sides.
        val width = resources.displayMetrics.widthPixels - resources.getDimension(2131165485) * 2
        // The gradient runs from the trailing edge, so its direction follows the layout direction
        if (isRtl) {
            drawable.paint.shader = LinearGradient(
                width * -0.05f, height * 0.25f, width, 0.5f * height, fillColors,
                colorPositions, Shader.TileMode.CLAMP
            )
        } else {
            // In left-to-right layouts the gradient starts just past the right edge (1.05 × width)
            // and ends at x = 0. CLAMP fills anything beyond the end points with the edge colors.
            drawable.paint.shader = LinearGradient(
                width * 1.05f, height * 0.25f, 0f, 0.5f * height, fillColors,
                colorPositions, Shader.TileMode.CLAMP
            )
        }
        actions.background = drawable
        viewBinding.leftActions.setOnClickListener(EnhanceClickListener(this, 1))
        viewBinding.tryLater.setOnClickListener(EnhanceRetryClickListener(this, 1))
        viewBinding.nameTxt.text = "" + AppHolder.app().getString(R.string.eg_string_handle_page_left_datafail)
        viewBinding.contentTitle.text = AppHolder.app().getString(R.string.eg_string_handle_page_fail)
        viewBinding.save.visibility = View.GONE
        viewBinding.contentSub.visibility = View.GONE
        viewBinding.bg.visibility = View.GONE
        viewBinding.contentCorrect.text = AppHolder.app().getString(R.string.eg_string_handle_page_best)
        viewBinding.share.visibility = View.GONE
        viewBinding.limitPcMakeOverTxtRightV.visibility = View.GONE
    }

    /**
     * Only sets the result, it does not finish. Callers finish afterwards, either through back
     * navigation or after a missing bitmap.
     */
    fun setCancelResult() {
        val hasVisibility = intent?.getBooleanExtra(decodeString("", ""), false) ?: false
        val resultIntent = Intent().apply {
            putExtra(decodeString("", ""), imagePath)
            putExtra(decodeString("", ""), hasVisibility)
        }
        setResult(Activity.RESULT_CANCELED, resultIntent)
    }

    /**
     * Retries go through the dialog's cancel callback and are checked in order. Being offline
     * comes first and opens another dialog. An ad case then requests a new ad and shows processing
     * only if the request was accepted. Otherwise a direct load starts, with its type chosen by
     * isDefaultSource.
     */
    fun showFailDialog(isOutOfQuota: Boolean, isAd: Boolean) {
        val dialog = RetouchFailDialog(this, isOutOfQuota, 4)
        dialog.cancelCallback = object : CancelCallback {
            override fun onCancel() {
                when {
                    !NetworkUtils.isNetworkAvailable(this@HandleSelectionPageActivity) -> showFailDialog(true, false)
                    isAd -> {
                        if (requestRewardAd(retry = false)) {
                            updateState(state = 1)
                        }
                    }
                    isDefaultSource -> startLoading(type = 0, path = "")
                    else -> startLoading(type = 1, path = "")
                }
            }

            fun onConfirm() {
            }
        }
        dialog.show()
    }

    /**
     * Returns false when an ad is already showing or starting, or when the retry limit is hit.
     * Otherwise it returns true after replaying, reusing or starting a load. The busy check runs
     * before registration and counting, so a busy call leaves retryCount unchanged.
     */
    fun requestRewardAd(retry: Boolean): Boolean {
        lastRequestTime = SystemClock.elapsedRealtime()

        if (EnhanceRewardManager.loadStatus == EnhanceRewardManager.LoadStatus.SHOWING ||
            EnhanceRewardManager.loadStatus == EnhanceRewardManager.LoadStatus.STARTING) {
            showFailDialog(isOutOfQuota = false, isAd = true)
            return false
        }
        // Registers the callback only once per activity, because observerHash stays non-zero
        // afterwards.
        if (observerHash == 0) {
            observerHash = selectionCallback.hashCode()
            EnhanceRewardManager.observables[observerHash] = selectionCallback
        }
        if (retry) {
            retryCount++
        } else {
            retryCount = 0
        }
        // The count is increased before this check, so starting from 0 the third consecutive retry
        // is refused. A non-retry call resets the count and always passes.
        if (retryCount >= 3) return false

        decodeString("", "")
        val status = EnhanceRewardManager.loadStatus
        // Branches are selected by the declaration position of the current LoadStatus
        when (status.ordinal) {
            // Statuses in positions 1 and 3 skip all loading and fall through to the final return
            // true.
            1 -> decodeString("", "")
            3 -> decodeString("", "")
            else -> {
                val handler = EnhanceRewardManager.handler
                when (status.ordinal) {
                    // Position 4 replays the current response to the handler as message 9 with its
                    // ad key and priority, and starts no new load.
                    4 -> {
                        decodeString("", "")
                        val response = EnhanceRewardManager.currentResponse
                        val responseCode = response.priority
                        val msg = Message.obtain()
                        msg.what = 9
                        msg.obj = response.adKey
                        msg.arg1 = 0
                        msg.arg2 = responseCode
                        handler.sendMessage(msg)
                        return true
                    }
                    // Position 2 resets the manager to IDLE and invalidates the pending key, then
                    // continues into the cache cleanup exactly like IDLE.
                    2 -> {
                        EnhanceRewardManager.loadStatus = EnhanceRewardManager.LoadStatus.IDLE
                        EnhanceRewardManager.pendingKeyValid = false
                    }
                    0 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }

                val now = SystemClock.elapsedRealtime()
                val pending = EnhanceRewardManager.pendingMap
                // Drop cached ads older than 30 minutes or no longer ready
                val keysToRemove = pending.filter { now - it.value.timestamp > 1800000L || !it.value.entry.unit.isReady() }.keys
                // Every stale entry is removed and released, whichever log branch runs.
                for (key in keysToRemove) {
                    pending.remove(key)?.let {
                        val entry = it.entry
                        if (entry.unit.isReady()) {
                            decodeString("", "")
                        } else {
                            decodeString("", "")
                        }
                        EnhanceRewardManager.release(entry)
                    }
                }
                // With nothing left pending, the handler's message 11 is no longer needed and is
                // removed.
                if (pending.isEmpty()) {
                    handler.removeMessages(11)
                }
                // Picks the first id in pendingIds order whose cached entry is LOADED.
                val pendingAdInCache = EnhanceRewardManager.pendingIds()
                    .mapNotNull { pending[it]?.entry }
                    .firstOrNull { it.status == AdStatus.LOADED }
                val loaded2 = EnhanceRewardManager.adList
                // Found: every listed ad not among the pending ids is cancelled and dropped, the
                // chosen entry is added to the list if it is missing, and it is handed to the
                // handler as message 8.
                if (pendingAdInCache != null) {
                    pendingAdInCache.toString()
                    val buffered = EnhanceRewardManager.pendingIds()
                    val toCancel = loaded2.filter { it.key !in buffered }
                    decodeString("", "")
                    for (ad in toCancel) {
                        EnhanceRewardManager.cancelAd(ad)
                    }
                    loaded2.removeAll(toCancel)
                    if (pendingAdInCache !in loaded2) {
                        loaded2.add(pendingAdInCache)
                    }
                    val msg = Message.obtain()
                    msg.what = 8
                    msg.obj = pendingAdInCache
                    EnhanceRewardManager.handler.sendMessage(msg)
                    return true
                }
                // With no usable cached ad, the first already-loaded ad is handed over the same
                // way.
                val loadedAds = EnhanceRewardManager.loadedAds()
                if (loadedAds.isNotEmpty()) {
                    val firstLoaded = loadedAds.first()
                    val msg = Message.obtain()
                    msg.what = 8
                    msg.obj = firstLoaded
                    EnhanceRewardManager.handler.sendMessage(msg)
                    return true
                }
                // From here a fresh load is needed. The status is marked LOADING before the check
                // below, so a request that finds a load already running still leaves the manager
                // in LOADING.
                EnhanceRewardManager.currentResponse = RewardAdResponse(AdStatus.LOADING, false, 4, "")
                EnhanceRewardManager.loadStatus = EnhanceRewardManager.LoadStatus.LOADING
                // An entry that is still loading means a load is already in progress, so a second
                // batch is not started.
                if (loaded2.any { it.status == AdStatus.LOADING }) {
                    decodeString("", "")
                    return true
                }
                // Clears the list and stamps one load time that every new entry shares.
                loaded2.clear()
                EnhanceRewardManager.pendingKeyValid = false
                EnhanceRewardManager.lastLoadTime = SystemClock.elapsedRealtime()
                // Loads with the main activity when one is available and falls back to this page.
                val activity = SystemUtil.getMainActivity() ?: this
                val loadTime = EnhanceRewardManager.lastLoadTime
                var loadingCount = 0
                // Each triple gives an ad id, a priority and whether to load it. All five entries
                // are added to the list, but only the four enabled ones load, so loadingCount ends
                // at 4.
                val map = listOf(
                    Triple("", 0, true),
                    Triple("", 1, true),
                    Triple("", 2, true),
                    Triple("", 3, true),
                    Triple("", 4, false)
                )
                for ((adId, priority, enabled) in map) {
                    decodeString("", "")
                    val unit = AdUnit(adId, decodeString("", ""))
                    val entry = AdEntry(unit, priority, AdStatus.IDLE, loadTime)
                    loaded2.add(entry)
                    if (enabled) {
                        entry.toString()
                        // One callback object serves as both listeners and reports to the same
                        // handler.
                        val callback = EnhanceRewardManager.RewardAdCallback(unit.unitId, handler)
                        unit.listener = callback
                        unit.secondaryListener = callback
                        unit.load(activity)
                        entry.updateStatus(AdStatus.LOADING)
                        loadingCount++
                    }
                }
                // Schedules message 12 after the manager's delay, and messages 20 and 21 after the
                // two configured delays. The catch means a delays() result with fewer than two
                // values only skips those two messages.
                if (loadingCount > 0) {
                    handler.sendEmptyMessageDelayed(12, EnhanceRewardManager.delay)
                    val waitTime = EnhanceRewardManager.delays()
                    try {
                        handler.sendEmptyMessageDelayed(20, waitTime[0].toLong())
                        handler.sendEmptyMessageDelayed(21, waitTime[1].toLong())
                        waitTime[0].toString()
                        waitTime[1].toString()
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        }
        return true
    }

    /**
     * A non-empty path means an ad-driven load. Offline, it shows the fail dialog and resets the
     * bar. Either branch launches HandleLoadingActivity only while isProcessing is false and sets
     * the flag before launching. When a launch is already in progress, control falls to the fail
     * dialog at the end.
     */
    fun startLoading(type: Int, path: String) {
        val isAd = path.isNotEmpty()
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showFailDialog(true, false)
            if (SubscriptionManager.isSubscribed()) {
                showFailedState()
            } else {
                showReadyState()
            }
            return
        }
        val launcher = loadingLauncher
        if (isAd) {
            toggleImageViews(after = true)
            if (!HandleLoadingActivity.isProcessing) {
                HandleLoadingActivity.isProcessing = true
                decodeString("", "")
                decodeString("", "")
                // The ad launch also passes the ad path and the time of the last ad request.
                val intent = HandleLoadingActivity.createLaunchIntent(this, type, imagePath, path, lastRequestTime)
                launcher.launch(intent)
                return
            }
            decodeString("", "")
            decodeString("", "")
        } else {
            toggleImageViews(after = true)
            if (!HandleLoadingActivity.isProcessing) {
                HandleLoadingActivity.isProcessing = true
                decodeString("", "")
                val intent = HandleLoadingActivity.createLaunchIntent(this, type, imagePath)
                launcher.launch(intent)
                // Posted so the content is hidden on a later pass of the UI loop, after the launch
                // call has returned.
                viewBinding.rootView.post(::hideContent)
                return
            }
            decodeString("", "")
            decodeString("", "")
        }
        showFailDialog(false, false)
        if (SubscriptionManager.isSubscribed()) {
            showFailedState()
        } else {
            showReadyState()
        }
    }

    /**
     * 0 is ready, 1 is processing and 2 is failed. Any other value leaves the bar unchanged.
     */
    @SuppressLint("")
    fun updateState(state: Int) {
        when (state) {
            0 -> showReadyState()
            1 -> showProcessingState()
            2 -> showFailedState()
        }
    }

    /** The names the retry and start buttons (EnhanceRetryClickListener, EnhanceClickListener) call. */
    fun showNetworkError(isOutOfQuota: Boolean, isAd: Boolean) = showFailDialog(isOutOfQuota, isAd)

    fun startSelection(type: Int, path: String) = startLoading(type, path)

    /**
     * Same return rules as requestRewardAd: false when an ad is busy or the retry limit is
     * reached.
     */
    fun canEnhance(retry: Boolean): Boolean = requestRewardAd(retry)

    fun prepareEnhance() = updateState(1)

    override fun initModelObserve() {}

    /**
     * The result is set before super so it is in place when back navigation finishes the activity.
     * The analytics event depends on the subscription state.
     */
    override fun onBackPressed() {
        setCancelResult()
        super.onBackPressed()
        isResumed = false
        EnhanceRewardManager.unregisterObserver(observerHash)
        if (!SubscriptionManager.isSubscribed()) {
            AnalyticsLogger.logEditEnhance(decodeString("", ""))
        } else {
            AnalyticsLogger.logEditEnhance(decodeString("", ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowInsets(viewBinding.rootView)
    }

    /**
     * Unregisters only when observerHash was set by requestRewardAd.
     */
    override fun onDestroy() {
        super.onDestroy()
        rotateAnimator?.cancel()
        if (observerHash > 0) {
            EnhanceRewardManager.unregisterObserver(observerHash)
        }
    }

    /**
     * Reads the image path and page index before the views are set up.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        imagePath = intent?.getStringExtra(decodeString("", "")) ?: ""
        pageIndex = intent.getIntExtra(EXTRA_PAGE_INDEX, 0)
        if (SubscriptionManager.isSubscribed()) {
            AnalyticsLogger.logEditEnhance(decodeString("", ""))
        } else if (pageIndex > 0) {
            // The page number goes into the event name, so pageIndex 2 logs "select_show_2".
            AnalyticsLogger.logEditEnhance("select_show_$pageIndex")
        }
    }

    /**
     * Both viewers get the same original bitmap and identical zoom settings, and toggleImageViews
     * switches between them. Without a cached bitmap, the page logs the problem, sets the cancel
     * result and finishes.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.edittxt.setOnClickListener(EnhanceClickListener(this, 0))
        viewBinding.share.setImageResource(R.drawable.eg_ic_share_medium)
        viewBinding.del.setOnClickListener(EnhanceTipsClickListener(this, 0))
        val origBitmap = EnhanceBitmapCache.getOriginal(imagePath)
        if (origBitmap != null) {
            viewBinding.limitPcMakeOverImgLeftIv.apply {
                    setMinimumTileDpi(getTileDpi())
                    background = ColorDrawable(0)
                    setImage(origBitmap)
                    setMaxScale(2f)
                    setMaxLimitScale(10f)
                    setFingerRotationEnabled(false)
                    setOneToOneZoomEnabled(false)
                }
            viewBinding.limitPcMakeOverImgRightIv.apply {
                    setMinimumTileDpi(getTileDpi())
                    background = ColorDrawable(0)
                    setImage(origBitmap)
                    setMaxScale(2f)
                    setMaxLimitScale(10f)
                    setFingerRotationEnabled(false)
                    setOneToOneZoomEnabled(false)
                }
        } else {
            LogUtil.log(LOG_TAG, decodeString("", ""))
            setCancelResult()
            finish()
        }
        queryAndRefreshProStatus()
        val existPath = PreferenceStore.getString(decodeString("", ""), "")
        // The guide overlay is inflated into tryMacker1 only while the stored preference string is
        // empty, and a preference is written afterwards.
        if (existPath.isEmpty()) {
            if (!SubscriptionManager.isSubscribed()) {
                AnalyticsLogger.logEditEnhance(decodeString("", ""))
            }
            val container = viewBinding.tryMacker1
            val guideBinding = DialogGuideHandleSelectionPageBinding.inflate(LayoutInflater.from(container.context))
            container.addView(guideBinding.rootView)
            guideBinding.title.text = AppHolder.app().getString(R.string.cn_app_guide_manual_alert_title)
            guideBinding.buttonLayout.setOnClickListener(GuideClickListener(1))
            guideBinding.hintText.setOnClickListener(DebouncedClickListener(4, container, guideBinding))
            guideBinding.bgImageView.setOnClickListener(CombinedClickListener(4, container, guideBinding))
            val guideShownValue = decodeString("", "")
            PreferenceStore.putString(decodeString("", ""), guideShownValue)
        }
        // Applies the stored visibility flags to the two view groups.
        viewBinding.content.visibility = if (isBeforeVisible) View.VISIBLE else View.INVISIBLE
        viewBinding.bottomBar.visibility = if (isAfterVisible) View.VISIBLE else View.INVISIBLE
        // If the page is recreated while a load is still in progress, the comparison stays hidden.
        if (savedInstanceState != null) {
            if (HandleLoadingActivity.isProcessing) {
                hideContent()
            }
        }
    }

    /**
     * Starts two coroutines tied to the activity's lifecycle. One queries the pro status. The
     * other collects every later status change, toggles the secure window and sets state 2 for
     * subscribers or 0 otherwise.
     */
    private fun queryAndRefreshProStatus() {
        lifecycleScope.launch {
            ProductSubScribeManager.queryProStatus(this@HandleSelectionPageActivity, false)
        }
        lifecycleScope.launch {
            SubscriptionManager.proStatusFlow.collect { isVip ->
                AnalyticsLogger.setSecureWindow(this@HandleSelectionPageActivity, isVip)
                updateState(state = if (isVip) 2 else 0)
            }
        }
    }

    /**
     * From here on, ad callbacks defer their path instead of launching.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isBeforeVisible = savedInstanceState.getBoolean(decodeString("", ""), true)
        isAfterVisible = savedInstanceState.getBoolean(decodeString("", ""), true)
    }

    /**
     * Runs any load deferred while paused, then resets the bar by subscription, unless the ad
     * manager is still LOADING.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        if (pendingPath.isNotEmpty()) {
            startLoading(type = 0, path = pendingPath)
            pendingPath = ""
        }
        if (EnhanceRewardManager.loadStatus == EnhanceRewardManager.LoadStatus.LOADING) {
            return
        }
        updateState(state = if (SubscriptionManager.isSubscribed()) 2 else 0)
    }

    /**
     * Stores both visibility flags so onRestoreInstanceState can read them back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(decodeString("", ""), isBeforeVisible)
        outState.putBoolean(decodeString("", ""), isAfterVisible)
    }

    /**
     * Shows the same warning toast with a fixed string resource whatever msg is passed.
     */
    override fun showToast(msg: Int) {
        ToastHelper.showOnce(R.drawable.base_ic_warning,
            R.drawable.eg_bg_toast_success, CompatUtil.getString(R.string.common_player_file_corrupted_encrypted))
    }
}
