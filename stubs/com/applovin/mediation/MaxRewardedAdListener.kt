// Stand-in for AppLovin MAX's MaxRewardedAdListener (ad SDK, not served here); no ad ever fills.
package com.applovin.mediation

interface MaxRewardedAdListener : MaxAdListener
