package theme

import android.content.res.Configuration
import app.base.BaseApplication

/** Whether the app shows its night colours; read from the current configuration on load. */
object ThemeState {
    @JvmField
    var isNight = false

    @JvmStatic
    fun ensureLoaded() {
        val uiMode = BaseApplication.getInstance().resources.configuration.uiMode
        isNight = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
