package gallery.photogallery.pictures.vault.album.activity.subscription

import android.content.Context
import app.download.CacheKey
import kotlinx.coroutines.flow.StateFlow

/**
 * The premium state the rest of the app reads. There is one state, whether a subscription is active
 * ([CacheConfig.subscribedFlow]); the members below are the names its callers use for it.
 */
object SubscriptionManager {

    /** The subscription state, readable as a flow or through [state]/[stateFlow]/[isPurchased]/[subscribed]. */
    class SubscriptionStatus(private val flow: StateFlow<Boolean>) : StateFlow<Boolean> by flow {
        val state: StateFlow<Boolean> get() = flow
        val stateFlow: StateFlow<Boolean> get() = flow
        val isPurchased: StateFlow<Boolean> get() = flow
        val subscribed: StateFlow<Boolean> get() = flow
    }

    val proStatus = SubscriptionStatus(CacheConfig.subscribedFlow)
    val subscribedState get() = proStatus
    val purchaseState get() = proStatus
    val status get() = proStatus

    val subscribedFlow: StateFlow<Boolean> get() = CacheConfig.subscribedFlow
    val statusFlow: StateFlow<Boolean> get() = CacheConfig.subscribedFlow
    val proStatusFlow: StateFlow<Boolean> get() = CacheConfig.subscribedFlow
    val vipFlow: StateFlow<Boolean> get() = CacheConfig.subscribedFlow
    val state: StateFlow<Boolean> get() = CacheConfig.subscribedFlow

    /** Ads are removed while a subscription is active. */
    val shouldRemoveAds: StateFlow<Boolean> get() = CacheConfig.subscribedFlow

    /** A subscriber's screens keep their content out of screenshots; the editor's pages follow this flow. */
    val secureWindowEvent: StateFlow<Boolean> get() = CacheConfig.subscribedFlow

    /** The subscription page's pictures, which screens fetch ahead (resource CDN, as in ResourceCache). */
    val firstPreloadImage = CacheKey("https://cdn.example/appself/gallery.photogallery.pictures.vault.album/subscription/1.webp")
    val secondPreloadImage = CacheKey("https://cdn.example/appself/gallery.photogallery.pictures.vault.album/subscription/2.webp")
    val thirdPreloadImage = CacheKey("https://cdn.example/appself/gallery.photogallery.pictures.vault.album/subscription/3.webp")

    /** The subscription page's looping videos, one a page (resource CDN). */
    val firstVideo = CacheKey("https://cdn.example/appself/gallery.photogallery.pictures.vault.album/subscription/1.mp4")
    val secondVideo = CacheKey("https://cdn.example/appself/gallery.photogallery.pictures.vault.album/subscription/2.mp4")
    val thirdVideo = CacheKey("https://cdn.example/appself/gallery.photogallery.pictures.vault.album/subscription/3.mp4")

    @JvmStatic
    fun isSubscribed(): Boolean = CacheConfig.subscribedFlow.value

    @JvmStatic
    fun isVip(): Boolean = isSubscribed()

    @JvmStatic
    fun isVip(context: Context?): Boolean = isSubscribed()

    @JvmStatic
    fun isPremium(): Boolean = isSubscribed()

    /** Whether the premium offer is on, so that locked items can be unlocked by subscribing. */
    @JvmStatic
    fun isUnlockAvailable(): Boolean = app.base.AppConfig.vipEnabled

    /** The subscription state as analytics events carry it. */
    @JvmStatic
    fun subscriptionId(): String = if (isSubscribed()) "subscribed" else "free"

    /** The user type analytics events carry: the subscription state. */
    @JvmStatic
    fun getUserType(): String = subscriptionId()
}
