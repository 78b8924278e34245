package gallery.photogallery.pictures.vault.album.ads.reward.enhance

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import adcallback.AdListener
import ads.reward.AdCallback
import ads.reward.RewardAdResponse
import gallery.photogallery.pictures.vault.album.ads.AdStatus
import rewardcache.AdEntry

/**
 * The rewarded ad that pays for an AI enhance. The selection page asks for one (its slots load by
 * priority), is told through [observables] when one is ready or none came, and the loading page shows
 * it and hears through [callbacks] how the show went. Everything runs on the main looper's [handler].
 */
object EnhanceRewardManager {
    enum class LoadStatus { IDLE, LOADING, FAILED, SHOWING, READY, STARTING }

    interface RewardListener {
        fun onRewarded(adId: String)
    }

    /** A loaded ad kept for a later request. */
    class PendingAd(val entry: AdEntry, val timestamp: Long)

    @JvmField
    var loadStatus = LoadStatus.IDLE

    @JvmField
    var currentResponse = RewardAdResponse(AdStatus.IDLE, false, 0, "")

    @JvmField
    var pendingKeyValid = false

    @JvmField
    var lastLoadTime = 0L

    /** How long a request waits for any slot. */
    const val delay = 15000L

    /** Those who asked for an ad (the selection page). */
    val observables = HashMap<Int, AdCallback>()

    /** Those who show an ad (the loading page). */
    val callbacks = HashMap<Int, AdCallback>()

    val pendingMap = LinkedHashMap<String, PendingAd>()

    val adList = ArrayList<AdEntry>()

    val ads: List<AdEntry>
        get() = adList

    private var showing: AdEntry? = null

    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) = handle(msg)
    }

    /** When a slot of a lower priority may be taken instead of waiting for the first ones. */
    fun delays(): List<Int> = listOf(5000, 10000)

    fun pendingIds(): List<String> = pendingMap.keys.toList()

    fun loadedAds(): List<AdEntry> = adList.filter { it.status == AdStatus.LOADED }.sortedBy { it.priority }

    fun findAd(adId: String): AdEntry? = adList.firstOrNull { it.key == adId } ?: pendingMap[adId]?.entry

    fun release(entry: AdEntry) {
        entry.unit.destroyRewardedAd()
        entry.updateStatus(AdStatus.IDLE)
    }

    fun cancelAd(entry: AdEntry) {
        entry.unit.listener = null
        entry.unit.secondaryListener = null
        release(entry)
    }

    fun markShowing(entry: AdEntry) {
        showing = entry
        adList.remove(entry)
        pendingMap.remove(entry.key)
    }

    fun removeCallback(key: Int) {
        callbacks.remove(key)
    }

    fun unregisterObserver(hash: Int) {
        observables.remove(hash)
    }

    private fun entryOf(unitId: String): AdEntry? =
        adList.firstOrNull { it.unit.unitId == unitId } ?: showing?.takeIf { it.unit.unitId == unitId }

    private fun ready(entry: AdEntry) {
        handler.removeMessages(12)
        handler.removeMessages(20)
        handler.removeMessages(21)
        loadStatus = LoadStatus.READY
        pendingKeyValid = true
        currentResponse = RewardAdResponse(AdStatus.LOADED, false, entry.priority, entry.key)
        observables.values.toList().forEach { it.onAdShown(entry.key) }
    }

    private fun handle(msg: Message) {
        when (msg.what) {
            // An ad that can't be shown
            -1 -> {
                val (adId, _) = msg.obj as Pair<*, *>
                loadStatus = LoadStatus.IDLE
                callbacks.values.toList().forEach { it.onAdFailed(adId.toString()) }
            }
            // A slot loaded: the first of the current request, or kept for later
            1 -> {
                val entry = entryOf(msg.obj as String) ?: return
                entry.updateStatus(AdStatus.LOADED)
                if (loadStatus == LoadStatus.LOADING && entry.priority == adList.minOf { it.priority }) {
                    ready(entry)
                } else if (loadStatus != LoadStatus.LOADING && loadStatus != LoadStatus.READY) {
                    pendingMap[entry.key] = PendingAd(entry, SystemClock.elapsedRealtime())
                    handler.sendEmptyMessageDelayed(11, 1800000L)
                } else if (loadStatus == LoadStatus.LOADING &&
                    adList.none { it.status == AdStatus.LOADING && it.priority < entry.priority }) {
                    ready(entry)
                }
            }
            // A slot failed to load
            2 -> {
                entryOf(msg.obj as String)?.updateStatus(AdStatus.IDLE)
                if (loadStatus == LoadStatus.LOADING) {
                    val loaded = loadedAds()
                    if (loaded.isNotEmpty() && adList.none { it.status == AdStatus.LOADING && it.priority < loaded.first().priority }) {
                        ready(loaded.first())
                    } else if (adList.none { it.status == AdStatus.LOADING || it.status == AdStatus.LOADED }) {
                        handler.removeMessages(12)
                        loadStatus = LoadStatus.FAILED
                        currentResponse = RewardAdResponse(AdStatus.IDLE, false, 0, "")
                        observables.values.toList().forEach { it.onAdProgress(-2) }
                    }
                }
            }
            // On screen
            3 -> {
                loadStatus = LoadStatus.SHOWING
                callbacks.values.toList().forEach { it.onAdShown(msg.obj as String) }
            }
            4 -> callbacks.values.toList().forEach { it.onAdClicked(msg.obj as String) }
            // Closed
            5 -> {
                showing = null
                loadStatus = LoadStatus.IDLE
                pendingKeyValid = false
                callbacks.values.toList().forEach { it.onAdClosed(msg.obj as String) }
            }
            // Not on screen 5 s after the show began
            6 -> if (loadStatus == LoadStatus.STARTING) {
                showing = null
                loadStatus = LoadStatus.IDLE
                callbacks.values.toList().forEach { it.onAdFailed(msg.obj as String) }
            }
            7 -> currentResponse = currentResponse.copy(isRewarded = true)
            8 -> ready(msg.obj as AdEntry)
            9 -> observables.values.toList().forEach { it.onAdShown(msg.obj as String) }
            // Kept ads expire after 30 minutes
            11 -> {
                val now = SystemClock.elapsedRealtime()
                pendingMap.filter { now - it.value.timestamp > 1800000L }.keys.forEach { key ->
                    pendingMap.remove(key)?.let { release(it.entry) }
                }
                if (pendingMap.isNotEmpty()) handler.sendEmptyMessageDelayed(11, 1800000L)
            }
            // No slot in time
            12 -> if (loadStatus == LoadStatus.LOADING) {
                loadStatus = LoadStatus.FAILED
                currentResponse = RewardAdResponse(AdStatus.IDLE, false, 0, "")
                observables.values.toList().forEach { it.onAdProgress(-1) }
            }
            // Waited long enough for the first slots: take any loaded one
            20, 21 -> if (loadStatus == LoadStatus.LOADING) {
                loadedAds().firstOrNull()?.let { ready(it) }
            }
        }
    }

    /** Hears one slot's load and show and passes them to the manager's handler. */
    class RewardAdCallback(val unitId: String, val handler: Handler) : AdListener(), RewardListener {
        private fun send(what: Int) {
            handler.sendMessage(Message.obtain(handler, what, unitId))
        }

        override fun initialize(context: Context) = send(1)

        override fun setTag(message: String?) = send(2)

        override fun setEnabled(shown: Boolean) {
            if (shown) send(3) else handler.sendMessage(Message.obtain(handler, -1, Pair(unitId, "show failed")))
        }

        override fun prepare() = send(4)

        override fun release() = send(5)

        override fun onRewarded(adId: String) = send(7)

        fun onShowResult(shown: Boolean) = setEnabled(shown)
    }
}
