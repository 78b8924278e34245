package gallery.photogallery.pictures.vault.album.activity.subscription

import androidx.media3.exoplayer.ExoPlayer
import gallery.photogallery.pictures.vault.album.bean.SubscriptionProductBean

object SubscriptionDefaults {
    var items: List<SubscriptionProductBean> = emptyList()

    /** The players of the feature banner's pages, one a page; a page without one shows its cover. */
    var players: List<ExoPlayer> = emptyList()
}
