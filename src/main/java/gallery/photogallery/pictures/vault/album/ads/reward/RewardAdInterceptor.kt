/*
 * Declares timeout and cache-expiry settings plus two per-priority Boolean checks on a rewarded ad
 * provider.
 */
package gallery.photogallery.pictures.vault.album.ads.reward

import ads2.RewardedAdProvider

interface RewardAdInterceptor {
    val loadTimeoutConfig: Long
    val priorityTimeoutConfig: String
    val cacheExpires: Long
    fun onLoadingIntercept(ad: RewardedAdProvider, priority: Int): Boolean
    fun onValidateIntercept(ad: RewardedAdProvider, priority: Int): Boolean
}
