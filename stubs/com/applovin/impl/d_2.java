// Stand-in for an AppLovin SDK internal (ads are not rebuilt): only the members the app's
// dispatchers call; no ad is ever loaded, so these do nothing visible.
package com.applovin.impl;

import android.app.Activity;

public class d_2 {
    /** Told when the ad debugger's screen is opened (it never is here). */
    public interface b_2 {
        void a(Activity activity);
    }
}
