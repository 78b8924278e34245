package com.ga.editor.basecommon.baseUtil

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

/**
 * Device capability: memory figures in bytes and a device level from the total RAM, 0 low
 * (at most 3 GB or a low-RAM device), 1 middle (at most 6 GB), 2 high. Callers read the level
 * under several names (deviceLevel, getDeviceLevel, getDeviceTier, getPerformanceLevel,
 * getDisplayType, getDeviceType).
 */
object MobileUtils {
    private const val GB = 1024L * 1024L * 1024L

    @JvmField
    var initFlag = 0

    private fun memoryInfo(context: Context?): ActivityManager.MemoryInfo? {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
    }

    @JvmStatic
    fun getTotalMemory(context: Context?): Long = memoryInfo(context)?.totalMem ?: 0L

    @JvmStatic
    fun getTotalRam(context: Context?): Long = getTotalMemory(context)

    @JvmStatic
    fun getAvailMemory(context: Context?): Long = memoryInfo(context)?.availMem ?: 0L

    @JvmStatic
    fun getAvailableRam(context: Context?): Long = getAvailMemory(context)

    @JvmStatic
    fun getAvailableMemory(context: Context?): Long = getAvailMemory(context)

    @JvmStatic
    fun getAvailableStorage(context: Context?): Long = MemoryUtils.getAvailableStorage()

    @JvmStatic
    fun deviceLevel(context: Context?): Int {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val total = getTotalMemory(context)
        return when {
            am?.isLowRamDevice == true || total <= 3 * GB -> 0
            total <= 6 * GB -> 1
            else -> 2
        }
    }

    @JvmStatic
    fun getDeviceLevel(context: Context?): Int = deviceLevel(context)

    @JvmStatic
    fun getDeviceTier(context: Context?): Int = deviceLevel(context)

    @JvmStatic
    fun getPerformanceLevel(context: Context?): Int = deviceLevel(context)

    @JvmStatic
    fun getDisplayType(context: Context?): Int = deviceLevel(context)

    @JvmStatic
    fun getDeviceType(context: Context?): Int = deviceLevel(context)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = DimensionUtil.getScreenWidth(context)

    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int = SystemUtil.getNavigationBarHeight(activity)

    /** Grid columns for the screen width: one per 100dp, at least 3. */
    @JvmStatic
    fun getColumnCount(context: Context?): Int {
        val metrics = context?.resources?.displayMetrics ?: return 4
        val widthDp = metrics.widthPixels / metrics.density
        return maxOf(3, (widthDp / 100f).toInt())
    }
}
