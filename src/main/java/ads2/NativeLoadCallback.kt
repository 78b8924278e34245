package ads2

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import revenue.ImpressionRevenueListener

/**
 * Passes a loaded native ad to the owning slot, like the load callbacks of the other formats.
 */
class NativeLoadCallback(
    private val owner: BaseAd,
    private val context: Context,
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (owner) {
            is NativeAdProvider -> owner.nativeAd = nativeAd
            is NativeAdManager -> owner.nativeAd = nativeAd
        }
        owner.loading = false
        owner.listener?.initialize(context)
        nativeAd.setOnPaidEventListener(ImpressionRevenueListener(owner, 9, context, nativeAd))
    }
}
