package app.util4

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Remote switches and values. There is no remote config service here, so every value read
 * answers the default its caller gives, and remote config counts as unavailable. The stored
 * install-referrer state lives in a local preferences file (prefs / getPrefs / sharedPrefs).
 */
class RemoteConfig {

    companion object {
        private const val PREFS_NAME = "remote_config"

        @JvmStatic
        var instance: RemoteConfig? = null

        @JvmStatic
        var application: Application? = null

        @JvmStatic
        var buFlag: Int = -1

        @JvmStatic
        var referrer: String = ""

        @JvmStatic
        var metaReferrer: String = ""

        /** The ad network app id named by remote config; none here. */
        @JvmStatic
        val fbAppId: String = ""


        @JvmStatic
        fun initialize(context: Context) {
            if (application == null) application = context.applicationContext as? Application
            if (instance == null) instance = RemoteConfig()
        }

        @JvmStatic
        fun isAvailable(context: Context?): Boolean = false

        @JvmStatic
        fun canShowAds(): Boolean = false

        @JvmStatic
        fun flagValue(): Int = buFlag

        @JvmStatic
        fun prefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences = prefs(context)

        @JvmStatic
        fun sharedPrefs(context: Context): SharedPreferences = prefs(context)

        @JvmStatic
        fun getString(key: String?, defaultValue: String): String = defaultValue

        @JvmStatic
        fun getValue(key: String?, defaultValue: String): String = defaultValue

        @JvmStatic
        fun getConfigValue(key: String?, defaultValue: String): String = defaultValue

        @JvmStatic
        fun getConfigString(key: String?, defaultValue: String): String = defaultValue

        @JvmStatic
        fun getInt(context: Context?, group: String?, key: String?, defaultValue: Int): Int = defaultValue

        @JvmStatic
        fun getIntConfig(context: Context?, group: String?, key: String?, defaultValue: Int): Int = defaultValue
    }
}
