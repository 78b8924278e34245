/*
 * Turns on Crashlytics collection and tags reports with the device ID, primary ABI, process
 * bitness and total RAM. It then routes PictureStoryManager's info and error log callbacks through
 * two handler objects. All of this happens in createResult, whose result carries no value.
 */
package app.startup2

import android.content.Context
import android.os.Build
import android.os.Process
import app.media.query.MediaQueryCallback
import app.startup3.BaseStartupTask
import base.UnitValue
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher
import gallery.photogallery.pictures.vault.album.utils.DeviceIdUtil

class CrashlyticsInit : BaseStartupTask<UnitValue>() {

    override fun createResult(context: Context): UnitValue {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)

        // Total RAM in MB, or -1 when it is unknown.
        val totalRam = MobileUtils.getTotalRam(context)
        // For example, 4294967296 gives 4096, and any zero or negative reading gives -1.
        val totalRamMb = if (totalRam <= 0L) -1L else totalRam / (1024 * 1024)

        crashlytics.setUserId(DeviceIdUtil.getDeviceId(context))

        crashlytics.setCustomKey(
            "primary_abi",
            Build.SUPPORTED_ABIS.firstOrNull() ?: "unknown"
        )
        crashlytics.setCustomKey("is_64bit_process", Process.is64Bit())
        crashlytics.setCustomKey("device_total_ram_mb", totalRamMb)

        val infoLog = FitViewDispatcher(6)
        // Each handler is built once and captured by its lambda, so every log call reuses that
        // same instance.
        PictureStoryManager.onInfoLog = { infoLog(it) }
        val errorLog = MediaQueryCallback(27)
        PictureStoryManager.onErrorLog = { errorLog(it) }

        return UnitValue
    }
}
