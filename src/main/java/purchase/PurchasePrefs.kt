package purchase

import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

/** Premium unlocks: they follow the subscription, whatever is asked. */
object PurchasePrefs {
    @JvmStatic
    fun isPremiumUnlocked(name: String, key: String, default: Boolean): Boolean = SubscriptionManager.isSubscribed()
}
