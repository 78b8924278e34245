// Stand-in for the Google Mobile Ads SDK (play-services-ads): the activity that shows full-screen
// ads. No ad ever fills here, so it is never started; the app only checks for it by type.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
