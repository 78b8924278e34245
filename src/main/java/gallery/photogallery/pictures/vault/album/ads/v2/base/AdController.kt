/*
 * Wraps one ad placement: it lazily builds an AdManager through createAd, forwards queries and
 * display to it, and keeps the stored listener in step with it. loadAd creates or reuses the
 * manager before loading, and destroy releases it. isEnabled gates the placement on subscription
 * state and the subclass's isAdEnabled switch.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.app.Activity
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.GLog
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

abstract class AdController {

    var ad: AdManager? = null

    var listener: AdListener2? = null

    /** The placement object itself, as the screens name it. */
    open val instance: AdController get() = this

    abstract fun isAdEnabled(): Boolean

    val isEnabled: Boolean
        get() {
            // If the subscription check throws, the user is treated as not subscribed, so only
            // isAdEnabled decides.
            val isNotSubscribed = try {
                !SubscriptionManager.isSubscribed()
            } catch (e: Exception) {
                true
            }
            if (isNotSubscribed.not()) {
                return false
            }
            if (!isAdEnabled()) {
                return false
            }
            return true
        }

    abstract fun createAd(activity: Activity): AdManager

    open fun shouldRecreateAd(): Boolean {
        return false
    }

    fun destroy(activity: Activity?) {
        ad?.destroy(activity)
        listener = null
        ad = null
    }

    fun isAdReady(): Boolean = ad?.isReady() ?: false

    fun isAdContainerReady(): Boolean = ad?.isLoaded() ?: false

    fun isAdPlaying(): Boolean = ad?.isLoaded2() ?: false

    fun isAdLoading(): Boolean = ad?.isShown() ?: false

    fun loadAd(activity: Activity, listener: AdListener2?) {
        // A new manager first gets the previously stored listener. A non-null argument then
        // replaces it on both this controller and the manager, while a null argument keeps the old
        // one.
        if (ad == null) {
            ad = createAd(StoryUtil.resolveActivity(activity))
            ad!!.setListener(this.listener)
        } else {
            if (shouldRecreateAd()) {
                ad?.destroy(StoryUtil.resolveActivity(activity))
                ad = createAd(StoryUtil.resolveActivity(activity))
            }
            ad?.setListener(this.listener)
        }
        if (listener != null) {
            this.listener = listener
            ad?.setListener(listener)
        }
        // Load failures are logged and reported to the current listener's onAdError instead of
        // reaching the caller.
        try {
            ad?.loadAd()
        } catch (e: Throwable) {
            GLog.e(e)
            this.listener?.onAdError(e.message)
        }
    }

    fun removeListener(listener: AdListener2?) {
        ad?.removeListener()
        // The stored listener is cleared only if it is the one passed in, though the manager's
        // listener is removed either way.
        if (listener == this.listener) {
            this.listener = null
        }
    }

    fun showAd(parent: ViewGroup?) {
        ad?.attachToContainer(parent)
    }

    companion object {
        /** Whether [controller]'s placement may show an ad now (no subscription, placement on). */
        @JvmStatic
        fun isAdAllowed(controller: AdController?): Boolean = controller?.isEnabled ?: false

        @JvmStatic
        fun isAvailable(controller: AdController?): Boolean = isAdAllowed(controller)

        @JvmStatic
        fun allowed(controller: AdController?): Boolean = isAdAllowed(controller)
    }
}
