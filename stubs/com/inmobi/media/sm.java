// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): the click
// handler app.theme.ClickHandler reaches. No ad is shown, so a click opens nothing.
package com.inmobi.media;

import android.view.View;

public final class sm {
    private sm() {
    }

    public static void a(tm ad, View view) {
    }
}
