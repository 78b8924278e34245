// Stand-in for the AppLovin MAX native ad (the SDK is not on the build's class path and ads are not
// rebuilt): click.ViewClickHandler casts its target to it. No ad ever loads, so none exists.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
