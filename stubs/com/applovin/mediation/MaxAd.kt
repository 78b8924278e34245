// Stand-in for AppLovin MAX's MaxAd (ad SDK, not served here); no ad ever fills, so nothing makes one.
package com.applovin.mediation

interface MaxAd
