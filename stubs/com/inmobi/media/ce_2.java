// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): the click
// handlers app.click.ActionClickListener (id 3) and PreviewClickListener (id 4) reach. No ad is shown, so a click opens nothing.
package com.inmobi.media;

import android.view.View;

public class ce_2 {
    public static void a(ce_2 ad, View view) {
    }

    public static void b(ce_2 ad, View view) {
    }
}
