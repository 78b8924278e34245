/*
 * Makes loaded ads expire: the lifetime is a remote config value in milliseconds, and isReady
 * destroys and rejects an older ad. Each loader request returns createAdSlot's ad, and the id map
 * has one entry.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.app.Activity
import android.content.Context
import ads2.BaseAd
import placement.AdPlacementKey
import app.base.BaseApplication
import app.util4.RemoteConfig
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

abstract class TimedAd(activity: Activity, controller: AdController) :
    BaseAdManager(activity, controller) {
    /**
     * Any failure reading or parsing the config, such as a non-numeric string, falls back to 30
     * minutes, or 1,800,000 ms.
     */
    val timeoutMillis: Long = try {
        BaseApplication.getInstance()
        RemoteConfig.getString(
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "")
        ).toLong()
    } catch (e: Exception) {
        MINS_30
    }

    abstract fun createAdSlot(): BaseAd

    override fun createLoader(type: Int, adTypeName: String): BaseAd {
        // A non-zero type only logs a stack trace; the slot is still created.
        if (type != 0) {
            try {
                throw IllegalStateException(CommonHelper.decodeString("", ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return createAdSlot()
    }

    abstract fun getAdUnitId(context: Context): String

    override fun isReady(): Boolean {
        if (!super.isReady()) {
            return false
        }
        // With the default, an ad loaded 31 minutes ago gives 1,860,000 > 1,800,000, so it is
        // destroyed; exactly 30 minutes still counts as ready.
        if (System.currentTimeMillis() - lastLoadTime > timeoutMillis) {
            destroy(activity)
            return false
        }
        return true
    }

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        return linkedMapOf(
            AdPlacementKey(CommonHelper.decodeString("", "")) to getAdUnitId(context)
        )
    }

    companion object {
        private const val MINS_30 = 30 * 60 * 1000L
    }
}
