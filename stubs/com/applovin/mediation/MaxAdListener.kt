// Stand-in for AppLovin MAX's MaxAdListener (ad SDK, not served here); no ad ever fills.
package com.applovin.mediation

interface MaxAdListener
