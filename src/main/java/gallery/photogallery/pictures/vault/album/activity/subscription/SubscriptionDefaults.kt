package gallery.photogallery.pictures.vault.album.activity.subscription

import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean

object SubscriptionDefaults {
    var items: List<SubscriptionProductBean> = emptyList()
}
