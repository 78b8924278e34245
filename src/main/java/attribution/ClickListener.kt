package attribution

import app.logging.Logger2
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

/** Adjust's callback for a changed attribution (MyApp passes kind 9). */
class ClickListener(val kind: Int) : OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        Logger2.infoTag("adjust", "attribution changed: " + attribution?.network)
    }
}
