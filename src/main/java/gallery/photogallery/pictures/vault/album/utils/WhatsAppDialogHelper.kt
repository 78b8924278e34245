/*
 * Decides whether to queue a dialog on MainActivity and reports the decision through a callback.
 * checkWhatsAppDialogAndShow runs a chain of early exits: the isAdInProgress check,
 * PermissionHelper, and whether a package is enabled. Then, in the activity's lifecycle scope, it
 * checks whether any folder in MediaPaths.privateMediaPaths holds a visible file. If every check
 * passes, dialogShown is false and show is true, it queues a WhatsAppDialogRunnable with
 * HomeDialogHelper and asks it to show the next dialog.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.os.Environment
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.applovin.impl.mediation.ads.c_2
import com.ga.editor.basecommon.baseUtil.Utils
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.WhatsAppDialogRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.PermissionFlowLogger
import app.dispatch5.MediaPaths
import prefs.PreferenceStore
import java.io.File

object WhatsAppDialogHelper {

    var dialogShown = false

    /**
     * onResult runs at once for the first three exits and later on the coroutine otherwise. False
     * means a check failed. True means the media check passed, even when nothing is queued because
     * of dialogShown or show, or because queueing threw.
     */
    fun checkWhatsAppDialogAndShow(
        activity: MainActivity, show: Boolean, onResult: (Boolean) -> Unit
    ) {

        val isAdInProgress = c_2.l("", "")
        if (isAdInProgress) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            onResult(false)
            return
        }


        if (!PermissionHelper.isPermissionGranted()) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            onResult(false)
            return
        }

        // If the package lookup throws, only the stack trace is printed and the flow goes on to
        // the media check as if the package were enabled.
        try {
            val isEnable = Utils.isPackageEnabled(
                activity, CommonHelper.decodeString("", "") )

            if(!isEnable){
                // The same preference write happens when no media is found.
                PreferenceStore.put(true, CommonHelper.decodeString("", ""))
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                onResult(false)
                return
            }
        }catch(e:Exception){
            e.printStackTrace()
        }


        activity.lifecycleScope.launch {
            val hasAnyMedia = try {
                    // The folder scan runs off the main thread. listFiles gives null for a missing
                    // or unreadable folder, which counts as empty, and dot-files are ignored. For
                    // example, a folder holding only ".nomedia" has no media.
                    withContext(Dispatchers.IO) {
                        MediaPaths.privateMediaPaths.any { relativePath ->
                            val folder = File(Environment.getExternalStorageDirectory().toString() + relativePath)
                            folder.listFiles()?.any { it.isFile && !it.name.startsWith(".") } == true
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            if (!hasAnyMedia) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                PreferenceStore.put(true, CommonHelper.decodeString("", ""))
                onResult(false)
                return@launch
            }

            // Both this check and the show check report true without queueing anything.
            if (dialogShown) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                onResult(true)
                return@launch
            }
            if (!show) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                onResult(true)
                return@launch
            }
            // A failure while queueing or showing is only printed; onResult(true) still follows.
            try {
                val welcomeDialogHelper = activity.homeDialogHelper
                val eve = WhatsAppDialogRunnable(activity, 1)
                PermissionFlowLogger.d(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                welcomeDialogHelper.addPendingDialog(
                    HomeDialogHelper.welcomeDialogKey,
                    true,
                    eve
                )
                welcomeDialogHelper.showNextDialog()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            onResult(true)
        }
    }

    /**
     * Fills a new DisplayMetrics from the default display of the system service looked up by name;
     * the cast throws if that service is not a WindowManager.
     */
    fun getDisplayMetrics(activity: FragmentActivity): DisplayMetrics {
        val dm = DisplayMetrics()
        val systemService = activity.getSystemService(CommonHelper.decodeString("", ""))
        (systemService as WindowManager).defaultDisplay.getMetrics(dm)
        return dm
    }
}
