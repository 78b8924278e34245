package com.ga.editor.basecommon.baseUtil

import android.os.Build

object VersionUtils {
    /**
     * Android 10 is API 29 (Q), 11 is API 30 (R), and 13 is API 33.
     */
    val isAtMostAndroid10: Boolean
        get() = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
    val isAndroid11OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    val isAndroid13OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
