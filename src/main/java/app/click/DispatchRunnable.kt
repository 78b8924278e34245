/*
 * Runs one deferred action chosen by `type` against `target`, using the int `value` as its
 * argument. All three fields are fixed at construction, and `run()` reads them once per call.
 * Depending on the kind, it scrolls a playlist to an offset, loads a packed RGB color into a GL
 * uniform, calls `j()` on a presenter for two specific values, or reports `value` as progress to a
 * list of download callbacks.
 */
package app.click

import android.opengl.GLES20
import com.my.target.t_2
import logging.Logger
import app.download.HttpManager
import app.download.ResourceCache
import app.filter.GrainFilter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView

class DispatchRunnable(
    @JvmField val value: Int,
    @JvmField val type: Int,
    @JvmField val target: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val target = this.target
        val value = this.value
        // Each branch casts `target` to the class its kind expects, so a mismatched target fails
        // with ClassCastException. For kind 1, a value of 0xFF8000 gives the uniform (1.0, about
        // 0.502, 0.0), because only the low 24 bits are read.
        when (type) {
            0 -> {
                val recyclerView = (target as PlayListView).binding.recyclerView
                CommonHelper.decodeString("", "")
                // The value is passed on as the offset to scroll the playlist's RecyclerView to.
                PlayListView.scrollToOffsetTop(recyclerView, value)
            }
            // Splits the packed RGB color into normalized components
            1 -> GLES20.glUniform3f(
                (target as GrainFilter).colorHandle,
                (value shr 16 and 0xff) / 255.0f,
                (value shr 8 and 0xff) / 255.0f,
                (value and 0xff) / 255.0f
            )
            // 2 (pager transition update) and 3 (file picker selection): nothing in the tree builds
            // these kinds, and neither class has the member they call.
            2, 3 -> throw UnsupportedOperationException("DispatchRunnable type $type")
            4 -> {
                if ((value and 4) == 0) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            5 -> {
                val presenter = target as t_2
                // Only -2 and -1 lead to the call and the debug log; any other value does nothing.
                if (value == -2 || value == -1) {
                    presenter.j()
                    Logger.debug(null, "InterstitialPromoMediaPresenterS2: Audiofocus loss, pausing")
                }
            }
            else -> {
                // Every kind not matched above, negative ones included, treats `target` as a list
                // of download callbacks and gives each the same value in list order.
                for (listener in target as ArrayList<HttpManager.DownloadCallback>) {
                    // Each listener gets its own try, so an Exception thrown by one does not stop
                    // later listeners from receiving the value.
                    try {
                        ResourceCache
                        // The log line is written before delivery, so it appears even when that
                        // listener's `onProgress` then fails.
                        ResourceCache.log("onProgress: $value for $listener")
                        listener.onProgress(value)
                    } catch (e: Exception) {
                        ResourceCache
                        e.localizedMessage
                    }
                }
            }
        }
    }
}
