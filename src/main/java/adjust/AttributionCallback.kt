package adjust

import app.logging.Logger2
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionReadListener

/** Receives the install's attribution that MyApp asks Adjust for at start. */
class AttributionCallback : OnAttributionReadListener {
    override fun onAttributionRead(attribution: AdjustAttribution?) {
        Logger2.infoTag("adjust", "attribution: " + attribution?.network)
    }
}
