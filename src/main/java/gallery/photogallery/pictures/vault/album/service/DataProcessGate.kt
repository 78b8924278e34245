/*
 * Starts media indexing only when the app has storage access: all-files access on Android 11 and
 * later, the ordinary storage permission before that. When access is present, it can first reset a
 * stored flag on request. It then stops if MediumDataProcessor reports the data as already
 * processed or a run as in progress. Otherwise it enqueues ProcessDataWorker with the application
 * instance and, only if that enqueue returns normally, invokes the callback.
 */
package gallery.photogallery.pictures.vault.album.service

import android.app.Application
import android.os.Environment
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.VersionUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import app.logging.Logger2
import prefs.PreferenceStore

/** Starts indexing the device's media into the database (ProcessDataWorker) once storage access is granted. */
object DataProcessGate {
    @JvmStatic
    fun startProcessing(reprocessFlag: Boolean, callback: () -> Any?) {
        // Android 11 and later is checked through Environment.isExternalStorageManager, and
        // earlier versions through PermissionHelper; exactly one branch applies on any device.
        if ((VersionUtils.isAndroid11OrLater() && Environment.isExternalStorageManager())
            || (!VersionUtils.isAndroid11OrLater() && PermissionHelper.hasStoragePermission())
        ) {
            if (reprocessFlag) {
                // A reprocess request writes false to a stored flag and logs it, before the
                // processed check below runs.
                PreferenceStore.putBoolean(false, CommonHelper.decodeString("", ""))
                Logger2.infoTag(MediumDataProcessor.TAG,
                    CommonHelper.decodeString("", "")
                )
            }
            // Both early returns leave the callback uninvoked, so callers cannot count on it to
            // learn that the gate was passed.
            if (MediumDataProcessor.isDataProcessed()) {
                Logger2.infoTag(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                return
            }
            // isProcessing is read here without taking MediumDataProcessor's lock, which is why
            // that field is @Volatile.
            if (MediumDataProcessor.isProcessing) {
                Logger2.infoTag(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                return
            }
            // If enqueue throws, the exception is logged, the callback is skipped and nothing is
            // rethrown to the caller.
            try {
                val application: Application = BaseApplication.getInstance()
                ProcessDataWorker.enqueue(application)
                callback.invoke()
            } catch (e: Exception) {
                Logger2.errorTagWithThrowable(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", ""),
                    e
                )
            }

        } else {
            // No storage access means no work and no callback, only a log entry.
            Logger2.infoTag(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
    }
}
