package ads2

import android.content.Context
import com.google.android.gms.ads.MobileAds

/** Makes sure the ads SDK is initialized before a slot loads. */
object AdSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun verifyAdConfig(context: Context) {
        if (!initialized) {
            initialized = true
            MobileAds.initialize(context.applicationContext) {}
        }
    }
}
