/*
 * Answers Android version questions, treating a preview build whose codename sorts at or after "S"
 * as Android S. extensionVersion is 0 on every device.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions

import java.util.Locale

object SdkCompat {

    val extensionVersion: Int

    init {
        extensionVersion = 0
        // Extension versions are queried but not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersionReader.getExtensionVersion(30)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ExtensionVersionReader.getExtensionVersion(31)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ExtensionVersionReader.getExtensionVersion(33)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ExtensionVersionReader.getExtensionVersion(1000000)
        }
    }

    fun isCodenameAtLeast(minCodename: String, codename: String): Boolean {
        // A release build reports the codename "REL" and so never counts as a preview.
        if ("REL".equals(codename))
            return false
        // The comparison is case-insensitive string order: "Tiramisu" becomes "TIRAMISU" >= "S",
        // which is true, while "R" < "S" is false.
        return codename.uppercase(Locale.ROOT) >= minCodename.uppercase(Locale.ROOT)
    }

    fun isAtLeastAndroidS(): Boolean {
        // True on API 31 and up, or on API 30 and up with a preview codename of "S" or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && isCodenameAtLeast("S", Build.VERSION.CODENAME))
    }

    object ExtensionVersionReader {

        fun getExtensionVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }

    }

}
