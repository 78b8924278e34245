// Stand-in for an AppLovin SDK internal (its listener relay, minified t2_2); the ad SDK is not
// served here and never fills, so it relays nothing.
package com.applovin.impl

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

object t2_2 {
    @JvmStatic
    fun M(enabled: Boolean, listener: MaxAdListener?, adUnitId: String?, error: MaxError?) {
    }

    @JvmStatic
    fun e(enabled: Boolean, listener: MaxRewardedAdListener?, ad: MaxAd?, reward: MaxReward?) {
    }
}
