package gallery.photogallery.pictures.vault.album.activity.subscription

object SubscriptionDefaults {
    var items: List<SubscriptionBean> = emptyList()
}
