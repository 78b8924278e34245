/*
 * Handles an ad's paid event by gathering what BaseAd.reportPaidEvent needs: the response info
 * from whichever ad type the ad is, the slot's ad unit id, and a format name chosen by kind.
 */
package revenue

import ads2.BaseAd
import android.content.Context
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Reports the revenue of one shown ad through its slot. [kind] is the format: 1 interstitial,
 * 2 app open, 5 banner, 6 rewarded, 9 native.
 */
class ImpressionRevenueListener(
    private val owner: BaseAd,
    private val kind: Int,
    private val context: Context,
    private val ad: Any,
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // Any other object gives null, so the mediation adapter class name passed on is null as
        // well.
        val responseInfo: ResponseInfo? = when (ad) {
            is InterstitialAd -> ad.responseInfo
            is AppOpenAd -> ad.responseInfo
            is AdView -> ad.responseInfo
            is RewardedAd -> ad.responseInfo
            is NativeAd -> ad.responseInfo
            else -> null
        }
        // Any kind other than 1, 2, 5 or 6 is reported as NATIVE_CARD, so kind 9 and unknown
        // values share that name.
        val format = when (kind) {
            1 -> "INTERSTITIAL"
            2 -> "OPEN"
            5 -> "BANNER"
            6 -> "REWARDED"
            else -> "NATIVE_CARD"
        }
        // The ad unit id is resolved again from the context on every paid event.
        owner.reportPaidEvent(
            context,
            adValue,
            owner.resolveAdUnitId(context),
            responseInfo?.mediationAdapterClassName,
            format
        )
    }
}
