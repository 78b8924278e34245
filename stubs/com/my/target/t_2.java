// Stand-in for a myTarget SDK internal (an interstitial's media presenter; the SDK is not served and
// ads are not rebuilt): app.click.DispatchRunnable (5) pauses it when audio focus is lost. No ad is
// ever shown, so there is nothing to pause.
package com.my.target;

public class t_2 {
    public void j() {
    }
}
