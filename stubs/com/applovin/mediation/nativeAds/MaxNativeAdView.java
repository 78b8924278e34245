// Stand-in for the AppLovin MAX native ad view (the SDK is not on the build's class path and ads are
// not rebuilt): the click handler click.ViewClickHandler reaches. No ad is shown, so a click does
// nothing.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd ad, View view) {
    }
}
