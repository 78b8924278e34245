// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): the click
// handler app.click.PreviewClickListener reaches. No ad is shown, so a click opens nothing.
package com.inmobi.media;

import android.view.View;

public class M3_2 {
    public static void a(M3_2 ad, View view) {
    }
}
