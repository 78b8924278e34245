/*
 * Declares what an ad manager offers on top of AdViewHolder: listener wiring, loading, ready and
 * shown state, the placement-to-id map and loader creation for each placement. The companion's
 * three static names all pass the same controller to AdController.isAdAllowed.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import ads2.BaseAd
import android.content.Context
import placement.AdPlacementKey
import java.util.LinkedHashMap

interface AdManager : AdViewHolder {
    fun setListener(listener: AdListener2?): BaseAdManager
    fun removeListener()
    fun loadAd()
    fun isLoaded2(): Boolean
    fun getAdListener(): AdListener2?
    fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String>
    /**
     * index is the position in the placement map and key is that placement's id, as
     * BaseAdManager.loadAd passes them.
     */
    fun createLoader(index: Int, key: String): BaseAd?
    fun isReady(): Boolean
    fun isShown(): Boolean

    companion object {
        /** The placement check under the name some callers use (see AdController.isAdAllowed). */
        @JvmStatic
        fun isAdEnabled(controller: AdController?): Boolean = AdController.isAdAllowed(controller)

        @JvmStatic
        fun isAdAllowed(controller: AdController?): Boolean = AdController.isAdAllowed(controller)

        @JvmStatic
        fun isAvailable(controller: AdController?): Boolean = AdController.isAdAllowed(controller)
    }
}
