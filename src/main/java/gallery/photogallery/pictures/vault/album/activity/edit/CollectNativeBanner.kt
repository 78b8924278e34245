/*
 * Collects subscription state until the coroutine is cancelled, letting the collector show or hide
 * the native banner on each emission.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

suspend fun EditorActivity.collectNativeBanner() {
    SubscriptionManager.subscribedState.collect(NativeBannerCollector(this))
}
