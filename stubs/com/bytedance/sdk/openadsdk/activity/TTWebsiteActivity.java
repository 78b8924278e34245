// Stand-in for the Pangle ad SDK's web page activity (com.bytedance.sdk:openadsdk, not served);
// app.theme.ClickHandler reaches its click handler. Ads never fill here, so it is never started
// and a click does nothing.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.view.View;

public class TTWebsiteActivity extends Activity {
    public static void a(TTWebsiteActivity activity, View view) {
    }
}
