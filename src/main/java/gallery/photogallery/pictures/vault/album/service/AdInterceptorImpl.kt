package gallery.photogallery.pictures.vault.album.service

import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInterceptorService
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import kotlinx.coroutines.flow.x_2

class AdInterceptorImpl : AdInterceptorService{
    override fun getProStatus(): x_2<Boolean> {
        return SubscriptionManager.proStatus
    }
}
