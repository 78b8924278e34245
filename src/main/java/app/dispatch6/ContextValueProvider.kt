package app.dispatch6

import android.content.Context
import android.os.Vibrator
import android.view.ViewConfiguration
import app.ads.policy.AppPolicyHelper
import app.core.ReferrerReader
import com.google.android.tools.b_2
import com.google.android.tools.c_2
import com.google.android.tools.d_2

/**
 * The value depends on kind: 0 gives touch slop, 1 records the referrer, and any other kind gives
 * the Vibrator.
 */
class ContextValueProvider(
    val context: Context,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        1 -> {
            var referrer = ReferrerReader.getFacebookInstallReferrer(context, d_2.e)
            // A missing referrer is stored as an empty string, so neither the field nor the
            // preference gets null.
            if (referrer == null) {
                referrer = ""
            }
            d_2.d = referrer
            d_2.d(context).putString("fl_meta_referrer", referrer).apply()
            // An ad-source referrer is reported and stored as flag 3
            if (AppPolicyHelper.isAdSourceUrl(d_2.d)) {
                b_2.a(d_2.a.value as b_2, 3, d_2.d, 1, 24)
                d_2.b = 3
                d_2.d(context).putInt("bu_flag", 3).apply()
            }
            c_2.f(d_2.c, d_2.d)
            // Returns Unit; its effect is the stored referrer and flag.
            Unit
        }
        else -> context.getSystemService(
            Context.VIBRATOR_SERVICE
        ) as Vibrator
    }
}
