package com.google.android.tools

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.UUID

/** The install attribution this process knows: referrers, the session id and stored attributes. */
object AttrsStore {
    var referrer: String = ""
    var metaReferrer: String = ""

    /** Told each time the referrers change (AppTracker hands on the new attribution). */
    var provider: (() -> Any?)? = null

    private val session: String by lazy { UUID.randomUUID().toString() }

    fun updateReferrers(referrer: String, metaReferrer: String) {
        this.referrer = referrer
        this.metaReferrer = metaReferrer
        provider?.invoke()
    }

    fun sdkLevel(): Int = Build.VERSION.SDK_INT

    fun getNetworkName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    /** An attribute stored under [key] by the referrer handling, or "" when there is none. */
    fun lookupValue(context: Context, key: String?): String =
        if (key.isNullOrEmpty()) "" else InstallSourcePrefs.prefs(context).getString(key, "") ?: ""

    fun sessionId(): String = session
}
