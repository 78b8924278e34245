// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.inmobi.media;

import android.view.View;

import com.inmobi.media.ads.network.inmobiJson.model.Image;

public class Bj {
    /** A click on an ad image: no ad is shown, so nothing opens. */
    public static void a(Bj ad, Image image, View view) {
    }
}
