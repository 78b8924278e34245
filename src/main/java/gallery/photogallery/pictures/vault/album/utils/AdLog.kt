/*
 * Sends ad log lines to Logger2: log and logError under the AdLog tag, logD under a given tag, and
 * debug under a given tag or AdLog when that tag is null.
 */
package gallery.photogallery.pictures.vault.album.utils

import app.logging.Logger2

/** Log lines of the ad placements, under one tag. */
object AdLog {
    private const val TAG = "AdLog"

    @JvmStatic
    fun log(msg: String) = Logger2.debugTag(TAG, msg)

    @JvmStatic
    fun logD(tag: String, msg: String) = Logger2.debugTag(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String) = Logger2.debugTag(tag ?: TAG, msg)

    @JvmStatic
    fun logError(msg: String) = Logger2.errorTag(TAG, msg)
}
