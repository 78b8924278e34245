package region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The user's country (ISO code, upper case): the SIM's or network's, else the locale's. */
val Context.countryCode: String
    get() {
        val telephony = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val iso = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return iso.uppercase(Locale.ROOT)
    }
