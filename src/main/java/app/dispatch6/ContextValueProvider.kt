/*
 * Supplies a context-derived value on demand, chosen by kind: 0 gives the touch slop as a Float, 1
 * reads and stores the install referrer and returns Unit, any other kind returns the vibrator
 * service. Callers get Any and must cast to match the kind they built it with.
 */
package app.dispatch6

import android.content.Context
import android.os.Vibrator
import android.view.ViewConfiguration
import app.ads.policy.AppPolicyHelper
import app.async.AppUtils
import app.util4.RemoteConfig
import com.google.android.tools.AttrsStore
import com.google.android.tools.EventLogger
import com.google.android.tools.attrsHandler

class ContextValueProvider(
    val context: Context,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        1 -> {
            var referrer = AppUtils.getFacebookInstallReferrer(context, RemoteConfig.fbAppId)
            // A missing referrer becomes an empty string, so the field and the stored preference
            // always receive a non-null value.
            if (referrer == null) {
                referrer = ""
            }
            RemoteConfig.metaReferrer = referrer
            RemoteConfig.prefs(context).edit().putString("fl_meta_referrer", referrer).apply()
            // An ad-source referrer is reported and stored as flag 3
            if (AppPolicyHelper.isAdSourceUrl(RemoteConfig.metaReferrer)) {
                EventLogger.send(RemoteConfig.attrsHandler.value, 3, RemoteConfig.metaReferrer, 1, 24)
                RemoteConfig.buFlag = 3
                RemoteConfig.prefs(context).edit().putInt("bu_flag", 3).apply()
            }
            AttrsStore.updateReferrers(RemoteConfig.referrer, RemoteConfig.metaReferrer)
            Unit
        }
        else -> context.getSystemService(
            Context.VIBRATOR_SERVICE
        ) as Vibrator
    }
}
