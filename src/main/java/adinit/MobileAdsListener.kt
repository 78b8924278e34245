package adinit

import app.logging.Logger2
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Told when the ads SDK the splash starts has initialised. */
class MobileAdsListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Logger2.infoTag("ads", "mobile ads ready: " + status.adapterStatusMap.keys)
    }
}
