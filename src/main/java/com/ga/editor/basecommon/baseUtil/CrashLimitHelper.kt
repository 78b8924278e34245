/*
 * Caches whether the stored crash_has_limited preference is set, and tells whether a millisecond
 * timestamp falls within the current local day.
 */
package com.ga.editor.basecommon.baseUtil

import app.preference.PreferenceStore
import gallery.photogallery.pictures.vault.album.utils.CrashLimitListenerImpl
import java.util.Calendar

/**
 * 崩溃限制工具类
 */
object CrashLimitHelper {
    var listener: CrashLimitListenerImpl? = null
    
    /**
     * 崩溃限制状态（使用内存缓存）
     * 
     * 状态值：
     * - 0: 未初始化，需要读取存储的值
     * - 1: 已限制（crash_has_limited = true）
     * - 2: 未限制（crash_has_limited = false）
     */
    @Volatile
    var limitState: Int = 0
    
    /**
     * 检查是否已限制
     * 
     * 此方法会获取缓存结果
     * 
     * @return true 表示已限制，false 表示未限制
     */
    @JvmStatic
    fun isLimited(): Boolean {
        // 如果状态未初始化，读取存储的值并缓存
        if (limitState == 0) {
            // The store is read only on the first call, or after limitState is set back to 0;
            // later changes to the preference go unseen until then.
            val hasLimited = PreferenceStore.getBoolean("crash_has_limited", false)
            limitState = if (hasLimited) 1 else 2
        }
        return limitState == 1
    }

    /**
     * 判断给定时间戳是否属于今日（本地时区）
     * @param timestamp 毫秒
     * @return true 若时间戳在今天 00:00:00 ( inclusive ) 到 明天 00:00:00 ( exclusive )
     */
    @JvmStatic
    fun isTimestampToday(timestamp: Long): Boolean {
        // Zero and negative timestamps count as not today.
        if (timestamp <= 0L) return false
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startMillis = today.timeInMillis
        // 到明天零点
        today.add(Calendar.DAY_OF_YEAR, 1)
        // The end comes from adding a calendar day rather than a fixed 24 hours, so it lands on
        // the next local midnight, also across daylight-saving changes and year ends.
        val endMillis = today.timeInMillis
        return timestamp >= startMillis && timestamp < endMillis
    }

}
