// Stand-in for the ad mediation setup the splash runs before MobileAds.initialize (startup.AppUtils.setup).
// Ad SDKs are not rebuilt here: the call is accepted and nothing is set up.
package startup

import android.app.Activity

object AppUtils {
    @JvmStatic
    fun setup(activity: Activity) {
    }
}
