// Stand-in for an internal view of the Pangle ad SDK (com.bytedance.sdk:openadsdk, not served):
// the click handler app.click.ActionClickListener (id 10) reaches. Ads never fill here, so a click
// does nothing.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

public class mq {
    public static void a(mq adView, View view) {
    }
}
