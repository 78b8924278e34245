package gallery.photogallery.pictures.vault.album.activity.subscription

/** The subscription state under the names some screens read (see SubscriptionManager). */
object SubscriptionState {
    val isVip get() = SubscriptionManager.proStatus
    val proStatusFlow get() = SubscriptionManager.proStatusFlow
}
