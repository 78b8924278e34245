/*
 * Runs an ad waterfall: placements from getAdIdMap are tried in map order, with one loader per
 * placement id that the subclass's createLoader builds and that is then cached. loadAd picks the
 * loader at loadIndex, and one shared LoadCallback handles its events. A failure before any
 * success moves loadIndex on and calls loadAd again, and passing the last placement reports
 * onAdError and starts over at index 0. Each event runs the manager's own hook first, then the
 * external AdListener2. loadIndex is written only under the manager's lock.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import adcallback.AdListener
import ads2.BaseAd
import ads2.BannerAd
import ads2.NativeAdManager
import ads2.NativeAdProvider
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.AdListenerException
import placement.AdPlacementKey

/**
 * Subclasses supply getAdIdMap(context) and createLoader, and may override isReady and the open
 * event hooks; activity goes to every loader's load call.
 */
abstract class BaseAdManager constructor(
    protected val activity: Activity,
    val config: AdController,
) : AdManager, AdListener2 {
    /**
     * Loaders cached by placement id, so loading the same placement again reuses the instance
     * instead of calling createLoader; destroy releases them but leaves them in the map.
     */
    private val loaders = HashMap<String, BaseAd>()
    /**
     * Placement to ad id, filled lazily by getAdIdMap(); insertion order is the waterfall order,
     * and keys and values are both read by position.
     */
    private var adIdMap = LinkedHashMap<AdPlacementKey, String>()
    /**
     * Set when the loader reports prepared and cleared to 0 when a load fails; subclasses may read
     * it.
     */
    protected var lastLoadTime = 0L

    @Volatile
    private var loadIndex = 0
    private var adVisible = false
    /**
     * Returned by isLoaded2(); set by the loader's onLoaded and setEnabled events, cleared by
     * release, a failure event or destroy.
     */
    private var adOpened = false
    private var currentLoader: BaseAd? = null
    private var listener: AdListener2? = null
    /**
     * Cleared by each loadAd and raised by outcomes that end a round (blocked, ready from cache,
     * prepared, all failed); a failure event advances the waterfall only while it is 0.
     */
    private var failCount: Int = 0
    /**
     * One LoadCallback, created on first use and attached to every loader, so events from any
     * placement run the same code.
     */
    private val adIdProvider = lazy { LoadCallback() }

    /**
     * True only after attachToContainer attached the ad; release and destroy clear it.
     */
    final override fun isShown(): Boolean {
        return adVisible
    }

    /**
     * Errors are printed rather than thrown; the current loader is destroyed first and skipped in
     * the loop so it is not destroyed twice.
     */
    final override fun destroy(lifecycleHost: Context) {
        runCatching {
            synchronized(this) {
                this.loadIndex = 0
            }
            this.listener = null
            (this.currentLoader as AdViewHolder?)?.destroy(lifecycleHost)
            this.currentLoader?.listener = null
            loaders.values.forEach {
                if (it != this.currentLoader) {
                    (it as AdViewHolder?)?.destroy(lifecycleHost)
                    it?.listener = null
                }
            }
            adOpened = false
            adVisible = false
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Returns this so calls can be chained, e.g. setListener(l).loadAd().
     */
    final override fun setListener(listener: AdListener2?): BaseAdManager {
        this.listener = listener
        return this
    }

    final override fun removeListener() {
        if (listener == listener) {
            this.listener = null
        }
    }

    /**
     * Final and empty, like onAdFailed and onAdClicked; the open hooks below are called by
     * LoadCallback before the external listener, for subclasses to override.
     */
    final override fun onAdLoaded() {
    }

    final override fun loadAd() {
        // Cleared first so a failure event from this attempt moves to the next placement.
        failCount = 0
        // With an empty map, size - 1 is -1, so index 0 already counts as past the end.
        if (this.loadIndex > getAdIdMap().size - 1) {
            onAllAdsFailed()
            return
        }
        val index = this.loadIndex
        // An empty or missing placement id leaves currentLoader null, so no load happens.
        val adKey = getAdIdMap().keys.elementAtOrElse(index) { null }?.id
        when {
            adKey.isNullOrEmpty() -> null
            else -> {
                loaders[adKey] ?: createLoader(
                    index = index,
                    key = adKey,
                ).also { if (it != null) loaders[adKey] = it }
            }
        }.let { currentLoader = it }
        // Checked after the loader is chosen, so a blocked placement still leaves currentLoader
        // set.
        if (!AdController.isAdAllowed(config)) {
            logDebug(CommonHelper.decodeString("", ""))
            failCount++
            this.listener?.onAdFailed(CommonHelper.decodeString("", ""))
            return
        }
        when {
            // A loader that already holds an ad is reported as prepared with fromCache true
            // instead of loading again.
            isReady() -> {
                failCount++
                logDebug(CommonHelper.decodeString("", ""))
                listener?.onAdPrepared(activity, this@BaseAdManager, true)
                return
            }

            // If any cached slot has an ad, no request is made and no callback fires.
            isLoaded() -> {
                logDebug(CommonHelper.decodeString("", ""))
                return
            }
        }
        val loader = this.currentLoader
        // The ad id is the map value at the same position as the placement key.
        val adId = getAdId(this.loadIndex) ?: ""
        if (loader != null && adId.isNotEmpty()) {
            if (loader !is SingleAdSlot) {
                try {
                    throw IllegalArgumentException(CommonHelper.decodeString("", ""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            (loader as SingleAdSlot?)?.setKey(adId)
        }
        logDebug("get ad loader,and ad id:" + getAdId(this.loadIndex).orEmpty())
        // The callback is attached before load so events raised during the request reach
        // LoadCallback.
        this.currentLoader?.listener = adIdProvider.value
        this.currentLoader?.load(activity)
    }

    override fun onAdShown() {
    }

    override fun onAdPrepared(context: Context, manager: AdManager, fromCache: Boolean) {
    }

    override fun onAdCompleted(isSuccess: Boolean) {
    }

    final override fun onAdFailed(reason: String) {
    }

    override fun onAdError(errorMsg: String?) {
    }

    final override fun onAdClicked() {
    }

    override fun onAdClose() {

    }

    /**
     * Any cached SingleAdSlot with an ad counts, not only the current loader.
     */
    final override fun isLoaded(): Boolean {
        for (value in loaders.values) {
            if (value is SingleAdSlot && value.isLoaded()) {
                return true
            }
        }
        return if (currentLoader == null) false else {
            checkSingleSlot()
            (currentLoader as AdViewHolder?)!!.isLoaded()
        }
    }

    final override fun attachToContainer(parentViewGroup: ViewGroup?) {
        if (this.currentLoader != null) {
            checkSingleSlot()
        }
        val loader = this.currentLoader
        // Banner and native loaders without a container only get a printed stack trace; the method
        // carries on.
        if ((loader is BannerAd || loader is NativeAdManager || loader is NativeAdProvider) && parentViewGroup == null) {
            try {
                val slot = loader as SingleAdSlot?
                val key = if (slot != null) {
                    try {
                        (slot as BaseAd).key
                    } catch (e: Exception) {
                        e.printStackTrace()
                        slot.javaClass.simpleName
                    }
                } else {
                    null
                }
                throw IllegalArgumentException("$key need a ad container")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The ad is attached only when the placement is allowed, isReady is true and isLoaded is
        // false; every other case reports onAdFailed and leaves adVisible unchanged.
        if (!AdController.isAdAllowed(this.config)) {
            this.listener?.onAdFailed(CommonHelper.decodeString("", ""))
            return
        }
        if (!isReady()) {
            this.listener?.onAdFailed(CommonHelper.decodeString("", ""))
            return
        }
        if (isLoaded()) {
            this.listener?.onAdFailed(CommonHelper.decodeString("", ""))
            return
        }
        (this.currentLoader as AdViewHolder?)?.let {
            it.attachToContainer(parentViewGroup)
            this.adVisible = true
        }
    }

    /**
     * Throws and catches at once, so a wrong loader type is logged with a stack trace without
     * stopping the caller.
     */
    private fun checkSingleSlot() {
        if (this.currentLoader !is SingleAdSlot) {
            try {
                throw IllegalStateException("currentLoader ${this.currentLoader} is not  SingleAdSlot")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * An empty result is not cached, so getAdIdMap(activity) is asked again on each call until it
     * returns entries.
     */
    fun getAdIdMap(): LinkedHashMap<AdPlacementKey, String> {
        return if (adIdMap.isNotEmpty()) {
            adIdMap
        } else {
            adIdMap = getAdIdMap(activity)
            adIdMap
        }
    }

    final override fun getAdListener() = listener

    /**
     * Reports adOpened, which the loader's events set, not the current loader's own state.
     */
    final override fun isLoaded2() = adOpened

    /**
     * By default asks the current loader's isLoaded3; false when no loader is selected.
     */
    override fun isReady(): Boolean {
        return when (val loader = this.currentLoader) {
            null -> false
            else -> {
                loader.isLoaded3()
            }
        }
    }

    private fun getAdId(index: Int): String? {
        return getAdIdMap().values.elementAtOrElse(index) { null }
    }

    // Resolves the log tag only; nothing is written.
    private fun logDebug(msg: String) {
        val loader = this.currentLoader
        if (loader == null) {
            this::class.simpleName
            hashCode()
            return
        }
        val slot = loader as SingleAdSlot?
        if (slot != null) {
            try {
                loader.key
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.currentLoader?.hashCode()
    }


    /**
     * Runs the manager's onAdError hook before the listener, then rewinds so the next loadAd
     * starts at the first placement.
     */
    private fun onAllAdsFailed() {
        failCount++
        val reason = CommonHelper.decodeString("", "")
        logDebug("onAdLoadFailed and noMoreLayer:$reason, externalAdLoadListener = ${this.listener}")
        onAdError(reason)
        this.listener?.onAdError(reason)
        synchronized(this@BaseAdManager) {
            this.loadIndex = 0
        }
    }

    /**
     * Most events run inside runCatching; failures are wrapped in AdListenerException and passed
     * to FirebaseUtil.recordException instead of reaching the loader.
     */
    inner class LoadCallback : AdListener() {
        /**
         * prepare is forwarded to the listener as onAdClicked.
         */
        override fun prepare() {
            this@BaseAdManager.runCatching {
                logDebug(CommonHelper.decodeString("", ""))
                listener?.onAdClicked()
            }.onFailure {
                FirebaseUtil.recordException(
                    AdListenerException(it),
                )
            }
        }

        /**
         * Marks the ad as neither opened nor visible before the close hooks run.
         */
        override fun release() {
            runCatching {
                logDebug(CommonHelper.decodeString("", ""))
                this@BaseAdManager.adOpened = false
                this@BaseAdManager.adVisible = false
                this@BaseAdManager.onAdClose()
                listener?.onAdClose()
            }.onFailure {
                FirebaseUtil.recordException(
                    AdListenerException(it),
                )
            }
        }

        override fun onLoaded() {
            runCatching {
                this@BaseAdManager.adOpened = true
                listener?.onAdLoaded()
            }.onFailure {
                FirebaseUtil.recordException(
                    AdListenerException(it),
                )
            }
        }

        /**
         * A successful prepare: failCount rises above 0 so later failure events only log, and
         * loadIndex returns to 0 for the next loadAd.
         */
        override fun initialize(context: Context) {
            this@BaseAdManager.runCatching {
                failCount++
                lastLoadTime = System.currentTimeMillis()
                logDebug(CommonHelper.decodeString("", ""))
                this@BaseAdManager.onAdPrepared(context, this@BaseAdManager, false)
                listener?.onAdPrepared(context, this@BaseAdManager, false)
                synchronized(this@BaseAdManager) {
                    this@BaseAdManager.loadIndex = 0
                }
            }.onFailure {
                FirebaseUtil.recordException(
                    AdListenerException(it),
                )
            }
        }

        /**
         * Treated as the show result: adOpened is set whatever b is, and b goes to onAdCompleted.
         */
        override fun setEnabled(b: Boolean) {
            this@BaseAdManager.runCatching {
                logDebug("onAdShow isSuccess :$b")
                adOpened = true
                this@BaseAdManager.onAdCompleted(b)
                listener?.onAdCompleted(b)
            }.onFailure {
                FirebaseUtil.recordException(
                    AdListenerException(it),
                )
            }
        }

        /**
         * attach is forwarded as onAdShown.
         */
        override fun attach(context: Context) {
            this@BaseAdManager.runCatching {
                this@BaseAdManager.onAdShown()
                listener?.onAdShown()
            }.onFailure {
                FirebaseUtil.recordException(
                    AdListenerException(it),
                )
            }
        }

        /**
         * Failure event. With three placements, failing at index 0 moves to 1 and reloads; failing
         * at 2 moves to 3, and that loadAd finds 3 > 2 and calls onAllAdsFailed.
         */
        override fun setTag(msg: String) {
            adOpened = false
            // A count above 0 means this round already ended, so the failure does not move the
            // waterfall.
            if (failCount >= 1) {
                logDebug("autoRefresh onAdLoadFailed :$msg")
            } else
                runCatching {
                    lastLoadTime = 0L
                    if (loadIndex > getAdIdMap().size - 1) {
                        onAllAdsFailed()
                        // runCatching is inline, so this return leaves setTag.
                        return
                    }
                    logDebug(CommonHelper.decodeString("", ""))
                    synchronized(this@BaseAdManager) {
                        loadIndex++
                    }
                    logDebug(CommonHelper.decodeString("", ""))
                    loadAd()
                }.onFailure {
                    FirebaseUtil.recordException(
                        AdListenerException(it),
                    )
                }
        }
    }
}
