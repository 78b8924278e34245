// Stand-in for the Google Mobile Ads SDK (play-services-ads): the result of a full-screen load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
