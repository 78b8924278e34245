package com.ga.editor.basecommon.baseUtil

import android.os.Build
import java.util.Locale

/**
 * The phone's ROM, named by its lower-cased brand. ROM_NAMES (also read as romNames,
 * SHAPE_CHECK_ROMS and GPU_ALPHA_ROMS) lists the ROM whose first entry callers test for their
 * workarounds.
 */
object RomUtils {
    @JvmField
    val ROM_NAMES = arrayOf("huawei")

    @JvmField
    val romNames = ROM_NAMES

    @JvmField
    val SHAPE_CHECK_ROMS = ROM_NAMES

    @JvmField
    val GPU_ALPHA_ROMS = ROM_NAMES

    class RomInfo(@JvmField val name: String, @JvmField val version: String)

    @JvmStatic
    fun getRomInfo(): RomInfo {
        val brand = (Build.BRAND ?: "").lowercase(Locale.ROOT)
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)
        // A known ROM is told by brand or manufacturer, and named by its first entry.
        val name = ROM_NAMES.firstOrNull { brand.contains(it) || manufacturer.contains(it) }
            ?: manufacturer
        return RomInfo(name, Build.DISPLAY ?: "")
    }
}
