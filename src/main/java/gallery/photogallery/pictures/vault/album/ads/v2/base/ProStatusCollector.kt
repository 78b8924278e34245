/*
 * Reacts to subscription-status emissions collected from the flow started in AdInitializer, which
 * skips the first value. On true, it tears down the app-open ad, the banner providers, the misc
 * provider, the registry, and every imported pre-install and post-install banner ad, passing each
 * the same activity. A false emission does nothing.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import app.ads.AdRegistry
import app.ads.banner.DetailBannerProvider
import app.ads.banner.EditShareBannerProvider
import app.ads.banner.ExitBannerProvider
import app.ads.banner.HomeBannerProvider
import app.ads.banner.ListBannerProvider
import app.ads.misc.MiscAdProvider
import app.ads.postinstall.PostInstallBannerAdB
import app.ads.postinstall.PostInstallBannerAdD
import app.ads.postinstall.PostInstallBannerAdF
import app.ads.postinstall.PostInstallBannerAdH
import app.lifecycle.AppLifecycleTracker
import appopen.ads.AppOpenAdManager
import ads.preinstall.PreInstallBannerAdA
import ads.preinstall.PreInstallBannerAdB
import ads.preinstall.PreInstallBannerAdC
import ads.preinstall.PreInstallBannerAdD
import ads.preinstall.PreInstallBannerAdE
import ads.preinstall.PreInstallBannerAdF
import ads.preinstall.PreInstallBannerAdG
import ads.preinstall.PreInstallBannerAdH
import ads.preinstall.PreInstallBannerAdI
import ads.preinstall.PreInstallBannerAdJ
import ads.preinstall.PreInstallBannerAdK
import ads.preinstall.PreInstallBannerAdL
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.flow.FlowCollector

object ProStatusCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            // Picks the first tracked activity whose simple class name matches the decoded string.
            // activity is null when none matches or the list is empty, and that null is still
            // passed to every destroy call.
            val activity =
                AppLifecycleTracker.activities.firstOrNull { activity ->
                    activity?.javaClass?.simpleName == CommonHelper.decodeString("", "")
                }
            // The calls run in sequence with no catch, so an exception from one destroy stops the
            // remaining ones.
            AppOpenAdManager.destroy(activity)
            ExitBannerProvider.destroy(activity)
            EditShareBannerProvider.destroy(activity)
            HomeBannerProvider.destroy(activity)
            DetailBannerProvider.destroy(activity)
            ListBannerProvider.destroy(activity)
            MiscAdProvider.destroy(activity)
            AdRegistry.destroy(activity)
            PreInstallBannerAdE.destroy(activity)
            PreInstallBannerAdF.destroy(activity)
            PreInstallBannerAdL.destroy(activity)
            PreInstallBannerAdH.destroy(activity)
            PreInstallBannerAdD.destroy(activity)
            PreInstallBannerAdI.destroy(activity)
            PreInstallBannerAdG.destroy(activity)
            PreInstallBannerAdA.destroy(activity)
            PreInstallBannerAdB.destroy(activity)
            PreInstallBannerAdC.destroy(activity)
            PreInstallBannerAdJ.destroy(activity)
            PreInstallBannerAdK.destroy(activity)
            PostInstallBannerAdB.destroy(activity)
            PostInstallBannerAdD.destroy(activity)
            PostInstallBannerAdF.destroy(activity)
            PostInstallBannerAdH.destroy(activity)
        }
    }
}
