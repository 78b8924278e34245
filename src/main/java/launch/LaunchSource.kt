package launch

import app.dispatch.AppUtils

/** Where the app was started from, as the editor's back dialog reads it for its deep-link log. */
object LaunchSource {
    /** The same flag the editor's back press and save read before their "dlink" logs. */
    val fromDeepLink: Boolean get() = AppUtils.premiumUnlocked
}
