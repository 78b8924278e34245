/*
 * Decides whether to start the background media-processing service and starts it. Storage access
 * is checked first: all-files access from Android R on, and StoragePermissionUtils below that.
 * When media is being replaced, a preference flag is then cleared. The method returns early if
 * ProcessDataHelper reports work in progress or a first start. Otherwise it starts the service
 * through ForegroundServiceStarter from Android O on, or with startService on older versions, and
 * then runs the callback.
 */
package gallery.photogallery.pictures.vault.album.service

import android.content.Intent
import android.os.Build
import android.os.Environment
import app.base.BaseApplication as AppContextProvider
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.xlog.logd
import com.ga.editor.basecommon.xlog.logwtf
import compat.ForegroundServiceStarter
import gallery.photogallery.pictures.vault.album.utils.StoragePermissionUtils
import locator.ServiceLocator
import prefs.SharedPrefUtils

object ScheduleHelper {

    @JvmStatic
    fun startIntentService(useReplaceMedia: Boolean) {
        // The empty lambda serves callers that don't need to know when the service started.
        startIntentServiceWithCallback(useReplaceMedia) {

        }
    }

    @JvmStatic
    fun startIntentServiceWithCallback(useReplaceMedia: Boolean, doOnFirstStarted: () -> Unit) {
        // Without storage access the method returns at once, so neither the service nor the
        // callback runs.
        if (
            if (VersionUtils.isAtLeastR())
                !Environment.isExternalStorageManager()
            else
                !StoragePermissionUtils.hasStoragePermission()
        ) {
            logd(
                ServiceLocator.decode("", ""),
                ServiceLocator.decode(
                    "",
                    ""
                ))
            return
        }
        if (useReplaceMedia) {
            val key = ServiceLocator.decode("", "")
            // The flag is cleared before the processing checks, so it stays false even if a check
            // below returns early.
            SharedPrefUtils.putValue(false, key)
            logd(
                ProcessDataHelper.TAG,
                ServiceLocator.decode("", "")
            )
        }

        // This stops a second start while ProcessDataHelper reports that processing is already
        // running.
        if (ProcessDataHelper.isProcessing()) {
            logd(
                ServiceLocator.decode("", ""),
                ServiceLocator.decode(
                    "",
                    ""
                ))
            return
        }

        val isFirstStart = ProcessDataHelper.isFirstStart
        // When isFirstStart is true, this method does not start the service and skips the
        // callback.
        if (isFirstStart) {
            logd(
                ServiceLocator.decode("", ""),
                ServiceLocator.decode(
                    "",
                    ""
                ))
            return
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O restricts starting plain services from the background, so the
                // foreground starter is used here, with an empty Intent.
                ForegroundServiceStarter.start(AppContextProvider.getAppContext(), Intent())
            } else {
                // Before O, ProcessDataIntentService is targeted explicitly, using a decoded
                // action and no data URI.
                val intent = Intent(
                    ServiceLocator.decode("", ""), null,
                    AppContextProvider.getAppContext(), ProcessDataIntentService::class.java
                )
                AppContextProvider.getAppContext().startService(intent)
            }
            // The callback runs only after the start call returns without throwing.
            doOnFirstStarted.invoke()
        } catch (e: Exception) {
            // Start failures are logged and swallowed, so callers never see the exception and the
            // callback does not run.
            logwtf(
                ServiceLocator.decode("", ""),
                ServiceLocator.decode(
                    "",
                    ""
                ), e)
        }
    }
}
