/*
 * Loads ads by trying an ordered list of ad types, one layer at a time. loadAd picks the loader
 * for layerIndex, reusing one cached per type key, gives it that layer's ad id and attaches the
 * shared AdEventListener. When that listener's failure callback runs, it moves layerIndex forward
 * and calls loadAd again. At the last layer it reports onNoMoreLayers and sets the index back to
 * zero. Callers set an external listener, call loadAd and then showAd, and call destroy to release
 * every cached loader.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.app.Activity
import android.content.Context
import android.support.v4.media.b_2
import android.view.ViewGroup
import com.selvovan.util.AdUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import gallery.photogallery.pictures.vault.album.utils.AdListenerException
import gallery.photogallery.pictures.vault.album.utils.AdLog
import gc.AdType
import hj.AdLoader
import hj.BannerAdLoader
import hj.ContainerAdLoader
import hj.NativeAdLoader
import zk.ServiceLocator

/** Ad that falls through its configured ad sources, one layer at a time, until one of them loads. */
abstract class MultilayerAd(protected val activity: Activity, protected val adConfig: AdManager) :
    AdHandler, AdLoadListener, AdInfo {
    /**
     * One lazily created listener is shared by every loader, so all layers report into the same
     * layer-stepping logic.
     */
    private val internalAdLoaderListener by lazy {
        AdEventListener()
    }
    /**
     * Insertion order sets the layer order. loadAd reads the keys and getAdId reads the values at
     * the same position, so a type and its id must stay paired.
     */
    private var adIdsByType = linkedMapOf<AdType, String>()
    /**
     * Keyed by AdType.typeKey, so going back to a layer reuses its loader instead of building a
     * new one. destroy walks this map.
     */
    protected val adLoaderCache = hashMapOf<String, AdLoader>()
    protected var currentLoader: AdLoader? = null
    /**
     * Volatile so every thread sees the latest layer. Increments and resets happen under the
     * instance lock.
     */
    @Volatile
    var layerIndex = 0
    var adDisplayed = false
    /**
     * Holds the system time of the last successful load. It is set to zero when a layer fails.
     */
    var lastLoadTime = 0L
    var adShowing = false
    /**
     * Gates layer stepping: the failure callback only moves to another layer while this is zero.
     * Each loadAd sets it back to zero.
     */
    private var failureCount = 0

    final override fun isAdDisplayed(): Boolean {
        return adDisplayed
    }

    final override fun loadAd() {
        failureCount = 0
        val index = layerIndex
        // An index past the last key gives null, so currentLoader becomes null. For example, with
        // three types and layerIndex 3 there is nothing to load.
        val adType = getAdIdsByType().keys.elementAtOrNull(index)
        // A null type or an empty typeKey also leaves no loader. Otherwise createLoader runs only
        // once per key.
        currentLoader = adType?.typeKey?.takeIf { it.isNotEmpty() }?.let { typeKey ->
            adLoaderCache[typeKey] ?: createLoader(index, typeKey).also {
                adLoaderCache[typeKey] = it
            }
        }
        // These checks run after currentLoader is chosen, so logLayerState names the loader of
        // this layer.
        if (!AdManager.isAdEnabled(adConfig)) {
            logLayerState(ServiceLocator.getString("", ""))
            failureCount++
            externalAdLoadListener?.onAdError(ServiceLocator.getString("", ""))
            return
        }
        // An ad that is already loaded is reported with loadedByOther set to true, and no new load
        // starts.
        if (isAdLoaded()) {
            failureCount++
            logLayerState(ServiceLocator.getString("", ""))
            externalAdLoadListener?.onAdLoaded(this@MultilayerAd, true)
            return
        }
        // When any cached slot is ready, loadAd returns without calling any listener.
        if (isAdReady()) {
            logLayerState(ServiceLocator.getString("", ""))
            return
        }
        val loader = currentLoader
        val adId = getAdId(layerIndex).orEmpty()
        // The ad id comes from the same position as the type. It is set only when both a loader
        // and a non-empty id exist.
        if (loader != null && adId.isNotEmpty()) {
            if (loader !is SingleAdSlot) {
                try {
                    throw IllegalArgumentException(ServiceLocator.getString("", "").toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AdUtil.castOrNull<SingleAdSlot>(loader)?.let { singleAdSlot ->
                singleAdSlot.setAdId(adId)
            }
        }
        logLayerState("get ad loader,and ad id:" + getAdId(layerIndex).orEmpty())
        // The listener is attached before the load starts, so callbacks from this load reach the
        // layer logic.
        currentLoader?.adEventListener = internalAdLoaderListener
        currentLoader?.loadAd(activity)
    }

    final override fun showAd(container: ViewGroup?) {
        if (currentLoader != null) {
            checkSingleAdSlot()
        }
        val loader = currentLoader
        // Container, native and banner loaders are checked for a container. The check only prints
        // a stack trace and does not stop the show.
        if ((loader is ContainerAdLoader || loader is NativeAdLoader || loader is BannerAdLoader) && container == null) {
            try {
                val slot = AdUtil.castOrNull<SingleAdSlot>(loader)
                throw IllegalArgumentException(slot?.let { AdUtil.getSlotName(it) } + " need a ad container")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!AdManager.isAdEnabled(adConfig)) {
            externalAdLoadListener?.onAdError(ServiceLocator.getString("", ""))
            return
        }
        // Showing goes ahead only when the current loader is loaded and no cached slot reports
        // ready.
        if (!isAdLoaded()) {
            externalAdLoadListener?.onAdError(ServiceLocator.getString("", ""))
            return
        }
        if (isAdReady()) {
            externalAdLoadListener?.onAdError(ServiceLocator.getString("", ""))
            return
        }
        loader?.let { adLoader ->
            val adSlot = AdUtil.castOrNull<AdSlot>(adLoader)
            adSlot?.let { slot ->
                slot.showAd(container)
                // adDisplayed becomes true only when the loader is an AdSlot and its showAd
                // returns normally.
                adDisplayed = true
            }
        }
    }

    final override fun isAdShowing(): Boolean {
        return adShowing
    }

    override fun isAdLoaded(): Boolean {
        return currentLoader?.isAdLoaded() == true
    }

    final override fun isAdReady(): Boolean {
        // Any cached SingleAdSlot that is ready makes this true, even one that is not the current
        // loader.
        adLoaderCache.values.forEach { loader ->
            val singleAdSlot = loader as? SingleAdSlot
            if (singleAdSlot?.isAdReady() == true) {
                return true
            }
        }
        currentLoader ?: return false
        checkSingleAdSlot()
        return AdUtil.castOrNull<AdSlot>(currentLoader)!!.isAdReady()
    }

    private fun checkSingleAdSlot() {
        if (currentLoader !is SingleAdSlot) {
            try {
                val tag = currentLoader
                error("currentLoader $tag is not  SingleAdSlot")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each callback body runs inside safeOp, except the start of j, which reads failureCount and
     * returns early.
     */
    inner class AdEventListener : b_2() {
        override fun g() {
            safeOp {
                logLayerState(ServiceLocator.getString("", ""))
                externalAdLoadListener?.onAdClicked()
            }
        }

        override fun h() {
            safeOp {
                logLayerState(ServiceLocator.getString("", ""))
                adShowing = false
                adDisplayed = false
                onAdClose()
                externalAdLoadListener?.onAdClose()
            }
        }

        override fun i() {
            safeOp {
                adShowing = true
                externalAdLoadListener?.onAdLoadStart()
            }
        }

        /**
         * Worked case with three layers: a failure at index 0 moves to index 1 and reloads. A
         * failure at index 2 meets 2 >= 2, reports onNoMoreLayers and resets to 0. After a success
         * or after running out of layers, failureCount is 1, so later failures are only logged.
         */
        override fun j(error: String?) {
            adShowing = false
            if (failureCount >= 1) {
                logLayerState("autoRefresh onAdLoadFailed :" + error)
                return
            }
            safeOp {
                lastLoadTime = 0L
                if (layerIndex >= getAdIdsByType().size - 1) {
                    failureCount++
                    logLayerState("onAdLoadFailed and noMoreLayer:" + error + ", externalAdLoadListener = " + externalAdLoadListener)
                    externalAdLoadListener?.onNoMoreLayers(error)
                    resetLayerIndex()
                    return@safeOp
                }
                logLayerState(ServiceLocator.getString("", ""))
                // This locks the same instance monitor that @Synchronized resetLayerIndex uses.
                synchronized(this@MultilayerAd) {
                    layerIndex++
                }
                externalAdLoadListener?.onNextLayer()
                logLayerState(ServiceLocator.getString("", ""))
                // loadAd sets failureCount back to zero, so a failure in the next layer can move
                // on again.
                loadAd()
            }
        }

        /**
         * On success it stamps lastLoadTime, reports onAdLoaded with false and resets the index,
         * so the next loadAd starts again from the first layer.
         */
        override fun k(context: Context?) {
            safeOp {
                failureCount++
                lastLoadTime = System.currentTimeMillis()
                logLayerState(ServiceLocator.getString("", ""))
                externalAdLoadListener?.onAdLoaded(this@MultilayerAd, false)
                resetLayerIndex()
            }
        }

        /**
         * The subclass hook onAdShowResult runs before the external listener hears the result.
         */
        override fun l(isSuccess: Boolean) {
            safeOp {
                logLayerState("onAdShow isSuccess :" + isSuccess)
                adShowing = true
                onAdShowResult(isSuccess)
                externalAdLoadListener?.onAdShowResult(isSuccess)
            }
        }

        override fun m(context: Context?) {
            safeOp {
                externalAdLoadListener?.onAdImpression()
            }
        }

        /**
         * A thrown exception does not escape. It is wrapped in AdListenerException and passed to
         * FirebaseUtil.b.
         */
        private fun safeOp(block: () -> Unit) {
            runCatching {
                block.invoke()
            }.onFailure {
                val listenerException = AdListenerException(it)
                FirebaseUtil.b(listenerException)
            }
        }
    }

    /**
     * This instance's own AdLoadListener callbacks do nothing. Only onAdShowResult and onAdClose
     * can be overridden, and the inner listener calls both.
     */
    final override fun onNextLayer() {}
    final override fun onNoMoreLayers(error: String?) {}
    final override fun onAdError(error: String?) {}
    final override fun onAdClicked() {}
    override fun onAdShowResult(isSuccess: Boolean) {}
    final override fun onAdLoaded(adInfo: AdInfo, loadedByOther: Boolean) {}
    override fun onAdClose() {}
    final override fun onAdImpression() {}
    protected var externalAdLoadListener: AdLoadListener? = null

    /**
     * Returns this, so the call can be chained with loadAd.
     */
    final override fun setExternalAdLoadListener(listener: AdLoadListener?): MultilayerAd {
        externalAdLoadListener = listener
        return this
    }

    final override fun clearExternalAdLoadListener() {
        if (externalAdLoadListener == externalAdLoadListener) {
            externalAdLoadListener = null
        }
    }

    final override fun onAdLoadStart() {

    }

    /**
     * The map is built once and then kept. If createAdIdsByType returns an empty map, it is
     * rebuilt on every call.
     */
    fun getAdIdsByType(): LinkedHashMap<AdType, String> {
        if (adIdsByType.isNotEmpty()) return adIdsByType
        adIdsByType = createAdIdsByType(activity)
        return adIdsByType
    }

    /**
     * Returns the ad id at that layer position, or null when the position is past the end.
     */
    fun getAdId(position: Int): String? {
        val adType = getAdIdsByType().values.elementAtOrNull(position)
        return adType
    }

    fun logLayerState(ins: String?) {
        val slot = AdUtil.castOrNull<SingleAdSlot>(currentLoader)
        val loader = slot?.let { AdUtil.getSlotName(it) }
        val loaderHash = currentLoader?.hashCode()
        // Example output: "Name(hash:123),layerIndex:1,msg". When currentLoader is not a
        // SingleAdSlot, the name part prints as null.
        val log = loader + "(hash:" + loaderHash + ")" + ",layerIndex:" + layerIndex + "," + ins
        AdLog.log(log)
    }

    @Synchronized
    fun resetLayerIndex() {
        layerIndex = 0
    }

    /**
     * The current loader is destroyed first. The other cached loaders skip it, so no loader is
     * destroyed twice. Any exception is printed, not thrown.
     */
    final override fun destroy(context: Context?) {
        kotlin.runCatching {
            resetLayerIndex()
            externalAdLoadListener = null
            AdUtil.castOrNull<AdSlot>(currentLoader)?.destroy(context)
            currentLoader?.adEventListener = null
            adLoaderCache.values.forEach { loader ->
                if (loader != currentLoader) {
                    AdUtil.castOrNull<AdSlot>(loader)?.destroy(context)
                    loader?.adEventListener = null
                }
            }
            adShowing = false
            adDisplayed = false
        }.exceptionOrNull()?.printStackTrace()
    }
}
