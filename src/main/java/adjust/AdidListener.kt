package adjust

import android.content.Context
import app.logging.Logger2
import com.adjust.sdk.OnAdidReadListener

/** Receives the device's Adjust id once Adjust has started. */
class AdidListener(val context: Context) : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        Logger2.infoTag("adjust", "adid: $adid")
    }
}
