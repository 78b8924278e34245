/*
 * Reads build properties to detect MIUI 13 or later on three brand names, and to guess whether the
 * device comes from one of a set of PC brands. getMiuiVersionName supplies the lowercased version
 * name that isMiui13OrLater tests.
 */
package com.ga.editor.basecommon.baseUtil

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import java.util.Locale
import java.util.Properties

object DeviceUtils {
    @JvmStatic
    fun isMiui13OrLater(): Boolean {
        try {
            var manufacturer = Build.MANUFACTURER
            // Falls back to BRAND when MANUFACTURER reports "unknown".
            if ("unknown" == manufacturer) {
                manufacturer = Build.BRAND
            }
            if (manufacturer.equals("xiaomi", ignoreCase = true) || manufacturer.equals("poco", ignoreCase = true) || manufacturer.equals("blackshark", ignoreCase = true)) {
                val miuiVersion = getMiuiVersionName()

                if (!TextUtils.isEmpty(miuiVersion)) {
                    // matches requires the whole string to fit, so "v13" and "v140" pass, while
                    // "v12" or a name containing a dot fails.
                    val pattern = "^v1[3-9][0-9]*".toRegex()
                    return pattern.matches(miuiVersion)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getMiuiVersionName(): String {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", String::class.java)
            val p = Properties()
            // A new Properties object holds no entries, so the value comes from the reflective
            // SystemProperties.get call.
            var line: String? = p.getProperty("ro.miui.ui.version.name")
            if (line == null) {
                try {
                    line = get.invoke(null, "ro.miui.ui.version.name") as String
                } catch (ignored: Exception) {
                }
            }
            if (line != null) {
                line = line.lowercase(Locale.getDefault())
            }
            // If the value is still null, the !! throws and the catch turns that into an empty
            // string, as with any other failure.
            line!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // 判断是否是已知的 PC 品牌设备
    @JvmStatic
    fun isPcBrandDevice(): Boolean {
        val model = Build.MODEL.lowercase(Locale.getDefault())
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())

        val pcKeywords = arrayOf("asus", "lenovo", "dell", "hp", "acer")

        for (keyword in pcKeywords) {
            // These are substring checks on lowercased strings, so a keyword anywhere in the
            // manufacturer or model counts.
            if (manufacturer.contains(keyword) || model.contains(keyword)) {
                return true
            }
        }

        return false
    }

}
