/*
 * Fills in empty defaults for every callback except resolveActivity and onAdClicked. The opened
 * and rewarded callbacks are final, so subclasses cannot react to them.
 */
package ads.reward

abstract class AdCallbackAdapter: AdCallback {
    final override fun onAdOpened(adId: String) {}

    override fun onAdClosed(adId: String) {}

    override fun onAdFailed(adId: String) {}

    override fun onAdProgress(progress: Int) {}

    override fun onAdShown(adId: String) {}

    final override fun onAdRewarded(adId: String) {}
}
