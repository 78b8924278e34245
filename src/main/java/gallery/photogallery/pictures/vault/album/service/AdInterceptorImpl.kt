/*
 * Hands the ad layer the subscription pro status by returning the state flow that
 * SubscriptionManager already keeps.
 */
package gallery.photogallery.pictures.vault.album.service

import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInterceptorService
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import kotlinx.coroutines.flow.StateFlow

class AdInterceptorImpl : AdInterceptorService{
    override fun getProStatus(): StateFlow<Boolean> {
        return SubscriptionManager.proStatus
    }
}
