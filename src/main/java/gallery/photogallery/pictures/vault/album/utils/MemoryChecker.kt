/*
 * Decides whether the device has enough memory for a cache, using mutable global thresholds that
 * callers may change at runtime. The check first rejects low available memory and then compares
 * total RAM in MB with minRamMb.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.os.Build
import app.base.BaseApplication
import app.lifecycle.AppLifecycleTracker
import app.logging.Logger2
import com.ga.editor.basecommon.baseUtil.MobilePerformanceHelper
import com.ga.editor.basecommon.baseUtil.MobileUtils

object MemoryChecker {

    @JvmField
    var cachedRamMb = 0
    @JvmField
    var maxFilesCloseCache = 35_000
    @JvmField
    var memoryCheckEnabled = true
    @JvmField
    var minRamMb = 3000
    @JvmField
    var lowRamCheckEnabled = true


    /**
     * Returns false when the checks are disabled. Available memory below the larger of 600 and
     * MobilePerformanceHelper.thresholdMs fails, and an exception while reading it skips that
     * test. With minRamMb 3000, a total of 3500 MB passes, while exactly 3000 fails because the
     * comparison is strict.
     */
    @JvmStatic
    fun hasEnoughMemoryForCache(): Boolean {
        // Below Android 10 the check only runs when lowRamCheckEnabled is set
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P || lowRamCheckEnabled) && memoryCheckEnabled) {
            try {
                val availMemory = MobileUtils.getAvailMemory(AppLifecycleTracker.appContext) / 1024 / 1024
                Logger2.debug("device info availMemory:$availMemory, leastRam:600")
                if (availMemory < 600.coerceAtLeast(MobilePerformanceHelper.thresholdMs)) {
                    return false
                }
            } catch (t: Exception) {
            }
            val ramMB = MobileUtils.getTotalMemory(BaseApplication.getInstance()) / 1024 / 1024
            Logger2.debug("totalMemory ramMB=$ramMB minRamCloseCache=$minRamMb")
            return ramMB > minRamMb
        }
        return false
    }
}
