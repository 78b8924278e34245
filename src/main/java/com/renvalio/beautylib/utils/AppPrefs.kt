/*
 * Holds one shared SharedPreferences handle for the process, opened in private mode from the
 * application context on the first getInstance call and returned on every later call.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import android.content.SharedPreferences

class AppPrefs {
    lateinit var prefs: SharedPreferences

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        @JvmField
        var instance: AppPrefs? = null

        fun getInstance(context: Context): AppPrefs {
            var appPrefs = instance
            if (appPrefs == null) {
                synchronized(this) {
                    // Re-reading inside the lock stops a second thread that waited on the lock
                    // from building another instance.
                    appPrefs = instance
                    if (appPrefs == null) {
                        val applicationContext = context.applicationContext
                        val appPrefs2 = AppPrefs()
                        appPrefs2.prefs = applicationContext.getSharedPreferences("m_ps2", Context.MODE_PRIVATE)
                        appPrefs =
                            appPrefs2
                        instance =
                            appPrefs2
                    }
                }
            }
            return appPrefs!!
        }
    }
}
