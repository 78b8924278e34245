/*
 * Wraps a LookupFilter with per-row state for the filter list: applied and loaded flags, a retry
 * count, and a preview bitmap held through a SoftReference that the collector may clear. vip is
 * copied once at construction. isReady and isDownloaded are recomputed on every read: local
 * filters are always ready, and remote ones are ready once ResourceCache holds the file for their
 * URL and md5.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap

import com.lanbetec.photoeditor.lookup.LookupFilter

import app.download.CacheKey
import app.download.ResourceCache

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import java.lang.ref.SoftReference

class LookupFilterState(
    @JvmField val filter: LookupFilter,
) {
    @JvmField
    val vip = filter.isVip
    var applied: Boolean = false
    var loaded: Boolean = false
    var retryCount: Int = 0
    /**
     * get() returns null until a bitmap is stored, and may return null again after collection, so
     * readers must handle null.
     */
    var previewCache: SoftReference<Bitmap> = SoftReference(null)

    /** The list's selection and the download of a remote lookup table, with its progress in percent. */
    var isChecked: Boolean = false
    var isDownloading: Boolean = false
    var progress: Int = 0

    /**
     * Delegates to isReady, so each call may query the cache again.
     */
    fun isDownloaded(): Boolean = isReady

    // Icon for the built-in filter names, 0 for any other filter
    val iconResId: Int
        get() = when (filter.name) {
            // Branches are checked in order and the first name that matches picks the icon.
            CommonHelper.decodeString("", "") -> 2131689538
            CommonHelper.decodeString("", "") -> 2131689539
            CommonHelper.decodeString("", "") -> 2131689544
            CommonHelper.decodeString("", "") -> 2131689537
            CommonHelper.decodeString("", "") -> 2131689540
            CommonHelper.decodeString("", "") -> 2131689541
            CommonHelper.decodeString("", "") -> 2131689543
            CommonHelper.decodeString("", "") -> 2131689545
            CommonHelper.decodeString("", "") -> 2131689546
            CommonHelper.decodeString("", "") -> 2131689542
            else -> 0
        }

    /**
     * Short-circuits, so local filters never consult the cache. Remote filters are looked up under
     * a key built from their URL and md5.
     */
    val isReady: Boolean
        get() = filter.isLocal || ResourceCache.isResourceCached(
            CacheKey(12, filter.remoteUrl, filter.md5, null)
        )
}
