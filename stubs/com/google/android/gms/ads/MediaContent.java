// Stand-in for the Google Mobile Ads SDK (play-services-ads).
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}
