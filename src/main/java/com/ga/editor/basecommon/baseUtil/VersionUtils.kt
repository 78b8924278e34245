/*
 * Named SDK-level checks read from Build.VERSION on every access: at most Android 10 (Q), at least
 * 11 (R) and at least 13 (Tiramisu).
 */
package com.ga.editor.basecommon.baseUtil

import android.os.Build

object VersionUtils {
    @JvmStatic val isAtMostAndroid10: Boolean
        get() = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
    @JvmStatic val isAndroid11OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    @JvmStatic val isAndroid13OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    // The same checks in the function form most callers use (R is Android 11)
    @JvmStatic @JvmName("atMostAndroid10") fun isAtMostAndroid10() = isAtMostAndroid10
    /**
     * Kotlin keeps the 'is' name for these Boolean getters, so the function forms need other JVM
     * names to avoid a signature clash.
     */
    @JvmStatic @JvmName("android11OrLater") fun isAndroid11OrLater() = isAndroid11OrLater
    @JvmStatic @JvmName("android13OrLater") fun isAndroid13OrLater() = isAndroid13OrLater
    @JvmStatic fun isAtLeastR() = isAndroid11OrLater
    @JvmStatic fun isHighVersion() = isAndroid11OrLater
}
