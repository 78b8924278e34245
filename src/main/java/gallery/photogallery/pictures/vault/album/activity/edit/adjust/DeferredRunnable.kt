/*
 * Runs one of two deferred actions chosen by kind: kind 0 refreshes the helper's tabs only while
 * it is showing; any other kind restarts the fragment's animation with its image view's drawable
 * or fallbackDrawable, and when both are null posts AdjustPagerRunnable(fragment, 2) after 100ms.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.logging.Logger2

class DeferredRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val helper = target as AdjustPartGuideHelper; if (helper.isShowing) helper.refreshTabs() }
            else -> {
                val fragment = target as AdjustPartGuideImageFragment
                // Exceptions are caught and logged rather than escaping the posted callback.
                if (fragment.binding != null && fragment.isAdded && fragment.view != null) try {
                    if (fragment.binding != null && fragment.isAdded) {
                        val drawable = try {
                            fragment.binding!!.tvAdjustPart.drawable ?: fragment.fallbackDrawable
                        } catch (e: Exception) { null }
                        when {
                            drawable == null -> fragment.handler.postDelayed(AdjustPagerRunnable(fragment, 2), 100L)
                            else -> fragment.restartAnimation(drawable)
                        }
                    }
                } catch (e: Exception) { Logger2.debug("${"AdjustPartGuideImageFrag"} forceRestartAnimation exception: $e") } }
        }
    }
}
