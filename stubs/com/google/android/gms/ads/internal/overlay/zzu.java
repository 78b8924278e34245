// Stand-in for the Google ads SDK's ad-overlay close button (minified zzu); the ad SDK is not
// served here and never fills, so no overlay is shown. a is its button.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public final class zzu extends FrameLayout {
    public final ImageButton a;

    public zzu(Context context) {
        super(context);
        a = new ImageButton(context);
        addView(a);
    }
}
